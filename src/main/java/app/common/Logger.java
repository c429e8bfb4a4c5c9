/*
 * Writes debug messages to the platform log under one fixed tag.
 */
package app.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("SpeechVoice", message);
    }
}
