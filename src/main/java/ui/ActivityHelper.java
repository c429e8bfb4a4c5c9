package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Lets the page draw under a transparent status bar. */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
