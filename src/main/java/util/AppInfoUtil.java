package util;

import android.content.Context;

public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    /** The app's label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
