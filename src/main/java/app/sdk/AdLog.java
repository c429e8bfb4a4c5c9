/*
 * Writes messages at four log levels under one shared tag, each prefixed with the logging object's
 * simple class name.
 */
package app.sdk;

import android.util.Log;

/**
 * The SDK's log, tagged with the class of the object that logs.
 */
public final class AdLog {
    private static final String TAG = "ADallianceLog";

    private AdLog() {
    }

    public static void debug(Object tag, String msg) {
        Log.d(TAG, name(tag) + msg);
    }

    public static void info(Object tag, String msg) {
        Log.i(TAG, name(tag) + msg);
    }

    public static void warn(Object tag, String msg) {
        Log.w(TAG, name(tag) + msg);
    }

    public static void error(Object tag, String msg) {
        Log.e(TAG, name(tag) + msg);
    }

    private static String name(Object tag) {
        // A null tag throws here; an anonymous class gives an empty name, leaving only ": ".
        return tag.getClass().getSimpleName() + ": ";
    }
}
