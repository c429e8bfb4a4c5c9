package yc;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Makes the container each banner platform view shows. BannerPlugin gives it the app's context
 * when it attaches to the engine.
 */
public class ContainerFactory {
    public static final ContainerFactory instance = new ContainerFactory();

    public Context context;

    public FrameLayout create() {
        return new FrameLayout(context);
    }
}
