package com.meltara.speech.monitor;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.common.PermissionChecker;

/**
 * Asks for the microphone when a reading page opens without it; the answer comes to the page's
 * onRequestPermissionsResult with request code 1.
 */
public class VoiceMonitor {
    public VoiceMonitor(Activity activity) {
        if (!PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO}, 1);
        }
    }
}
