package util;

import android.content.res.Resources;

public final class DimensionHelper {
    private DimensionHelper() {
    }

    /** dp in pixels of this display. */
    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
