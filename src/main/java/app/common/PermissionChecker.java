package app.common;

import android.content.pm.PackageManager;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

/**
 * Whether the app holds a permission, asked with the SDK's context.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasPermission(String permission) {
        return SpeechVoiceManager.getVoiceManager().context.checkSelfPermission(permission)
            == PackageManager.PERMISSION_GRANTED;
    }
}
