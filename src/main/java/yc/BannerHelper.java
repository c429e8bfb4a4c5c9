package yc;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * What the banner platform views hand the TB SDK, and how they measure the banner it loaded.
 */
public class BannerHelper {
    public static final BannerHelper instance = new BannerHelper();

    /**
     * The context the TB SDK loads banners with: the app's, from the container factory.
     */
    public Context context() {
        return ContainerFactory.instance.context;
    }

    /**
     * The size the container's content asks for, in dp; 0 high while nothing is loaded.
     */
    public Size measure(FrameLayout container) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        float density = container.getResources().getDisplayMetrics().density;
        return new Size(container.getMeasuredWidth() / density, container.getMeasuredHeight() / density);
    }

    public static final class Size {
        public final double width;
        public final double height;

        Size(double width, double height) {
            this.width = width;
            this.height = height;
        }
    }
}
