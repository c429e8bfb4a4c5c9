package util;

import android.app.Activity;

import java.util.Stack;

/**
 * The SDK's open activities; exit() finishes them all.
 */
public class AppExit {
    public final Stack<Activity> activityStack = new Stack<>();

    public void exit() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    public static class Holder {
        public static final AppExit INSTANCE = new AppExit();
    }
}
