package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.CenteredDialog;
import app.http.HttpResponseException;
import app.measure.IdGenerator;
import app.measure.Measurer;
import layout.LayoutSpec;
import layout.Orientation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import style.ItemStyle;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

  @Test public void httpResponseExceptionKeepsStatusAndCopiesHeaders() {
    List<String> values = new ArrayList<>(Collections.singletonList("a"));
    Map<String, List<String>> headers = new HashMap<>();
    headers.put("X", values);
    HttpResponseException e = new HttpResponseException(404, headers, null);
    values.add("b");
    assertEquals(404, e.getStatusCode());
    assertEquals("response code error: 404, \n request headers: {X=[a]} \n response headers: null",
        e.getMessage());
  }

  @Test public void measurerPlacesItemsAlongTheMainAxis() {
    LayoutSpec spec = spec(ItemStyle.CIRCLE, Orientation.HORIZONTAL);
    assertEquals(12 + 3, Measurer.itemPosition(spec, 0));
    assertEquals(72 + 3, Measurer.xCoordinate(spec, 2));
    assertEquals(10 + 5, Measurer.yCoordinate(spec, 2));
    assertEquals(90, Measurer.itemOffset(spec, 3));
    LayoutSpec drop = spec(ItemStyle.DROP, Orientation.VERTICAL);
    assertEquals(42 + 5, Measurer.itemPosition(drop, 1));
    assertEquals(30 + 3, Measurer.xCoordinate(drop, 1));
    assertEquals(110, Measurer.itemOffset(drop, 3));
    assertEquals(0, Measurer.itemPosition(null, 1));
  }

  private static LayoutSpec spec(ItemStyle style, Orientation orientation) {
    LayoutSpec spec = new LayoutSpec(style, orientation);
    spec.count = 3;
    spec.radius = 10;
    spec.stroke = 4;
    spec.padding = 6;
    spec.offsetX = 3;
    spec.offsetY = 5;
    return spec;
  }

  @Test public void idGeneratorHandsOutIncreasingIds() {
    int first = IdGenerator.nextId.getAndIncrement();
    assertEquals(first + 1, IdGenerator.nextId.getAndIncrement());
  }

  @Test public void centeredDialogShowsItsViewFullWidthWithItsFlags() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TextView view = new TextView(activity);
    CenteredDialog dialog = new CenteredDialog(activity, view, false, false);
    assertNull(view.getParent());
    dialog.show();
    assertTrue(dialog.isShowing());
    assertSame(dialog.getWindow().getDecorView(), view.getRootView());
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width);
    assertEquals(Gravity.CENTER, lp.gravity);
    assertFalse(Shadows.shadowOf(dialog).isCancelable());
    assertFalse(Shadows.shadowOf(dialog).isCancelableOnTouchOutside());
  }
}
