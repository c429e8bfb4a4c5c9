/*
 * Tracks a drop click on the keep-experience screen. It then passes the activity to the static
 * handleDropClick, which carries out the actual behaviour.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class KeepExperienceDropClickListener extends ViewClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public KeepExperienceDropClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        EventTracker.track("keepexperience_drop_click");
        // The activity is passed in explicitly because handleDropClick is static and has no
        // instance of its own.
        SpeechVoiceMultipleRewardSingleActivity.handleDropClick(activity);
    }
}
