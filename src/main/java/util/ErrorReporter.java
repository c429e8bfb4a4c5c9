package util;

import android.widget.Toast;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/**
 * Tells the user of a failure in a toast.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        report(message, false);
    }

    public static void report(String message, boolean longToast) {
        Toast.makeText(SpeechVoiceManager.getVoiceManager().context, message,
            longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
