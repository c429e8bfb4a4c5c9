/*
 * Makes a clicked view on the app permission screen behave like the back key by calling the
 * activity's onBackPressed.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import util.ViewClickListener;

public class PermissionBackClickListener extends ViewClickListener {

    public final SpeechVoiceAppPermissionActivity activity;

    public PermissionBackClickListener(SpeechVoiceAppPermissionActivity activity) { this.activity = activity; }

    @Override
    public void onViewClick(View v) {
        activity.onBackPressed();
    }
}
