package app.banner;

import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.platform.PlatformView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.FlutterEngineStandIn;

/** The engine's part: attach the plugin, create banner views, print what goes to Dart. */
@RunWith(RobolectricTestRunner.class)
public class BannerPluginExample {
    @Test
    public void run() {
        FlutterEngineStandIn engine = new FlutterEngineStandIn(RuntimeEnvironment.getApplication());
        engine.attach(new BannerPlugin());
        for (String id : new String[] {"banner-code-1", null}) {
            Map<String, Object> params = new HashMap<>();
            // HashMap accepts null values, so the second round still has an "id" key, mapped to
            // null.
            params.put("id", id);
            // Width is a Double, the type that numbers from Dart arrive as.
            params.put("width", 320.0);
            // The type string must match the name the plugin registered its factory under; 1 is
            // the view id.
            PlatformView view = engine.createView("mob_banner_view", 1, params);
            // This cast assumes the plugin's view is a FrameLayout.
            FrameLayout container = (FrameLayout) view.getView();
            System.out.println("B1 banner view with id " + id + ": " + container.getChildCount() + " child view(s)");
            for (String message : engine.messages) {
                System.out.println("  " + message);
            }
            engine.messages.clear();
        }
    }
}
