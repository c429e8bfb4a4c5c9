package util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click at a time: a click within 500 ms of the last one it took
 * is dropped.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    private long lastClick = -1000;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= 500) {
            lastClick = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
