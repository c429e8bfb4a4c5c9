/*
 * Checks, under Robolectric, that the banner platform view registered by BannerPlugin fills its
 * container and reports to Dart over a channel of its own. Each test attaches the plugin to the
 * engine, creates view 7 through the registered factory, then compares the container's child count
 * with the engine's recorded messages, whose channel name is the view type plus the id.
 */
package app.banner;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.FlutterEngineStandIn;

@RunWith(RobolectricTestRunner.class)
public class BannerPluginTest {
    private final FlutterEngineStandIn engine = new FlutterEngineStandIn(RuntimeEnvironment.getApplication());

    /**
     * A fresh plugin is attached before each creation so that the factory exists under
     * "mob_banner_view"; the id 7 passed below becomes the "_7" suffix seen on every expected
     * message.
     */
    private PlatformView create(String id) {
        engine.attach(new BannerPlugin());
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("width", 320.0);
        return engine.createView("mob_banner_view", 7, params);
    }

    @Test
    public void bannerViewLoadsABannerAndReportsItsSize() {
        PlatformView view = create("code-1");
        FrameLayout container = (FrameLayout) view.getView();
        assertEquals(1, container.getChildCount());
        // The rendered size echoes the requested width of 320.0 with a height of 50.0, and it
        // comes after initializing and onShow, in that order.
        assertEquals(Arrays.asList("mob_banner_view_7 {method=initializing}", "mob_banner_view_7 {method=onShow}",
            "mob_banner_view_7 {method=onRendered, args={width=320.0, height=50.0}}"), engine.messages);
    }

    @Test
    public void bannerViewWithoutIdReportsAnErrorAndStaysEmpty() {
        // A null id leaves the container without children and sends onError right after
        // initializing, with no onShow or onRendered.
        PlatformView view = create(null);
        assertEquals(0, ((FrameLayout) view.getView()).getChildCount());
        assertEquals(Arrays.asList("mob_banner_view_7 {method=initializing}",
            "mob_banner_view_7 {method=onError, args=codeId is empty}"), engine.messages);
    }
}
