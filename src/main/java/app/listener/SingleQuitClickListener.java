/*
 * Tracks a quit click on the single-reward screen and has the activity quit.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class SingleQuitClickListener extends ViewClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public SingleQuitClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // The event name depends on the ad type. Experience ads log experience_quit_click, and all
        // others log keepexperience_quit_click, the same name the mission-continue quit uses.
        EventTracker.track(activity.adData.isExperience() ? "experience_quit_click" : "keepexperience_quit_click");
        activity.quit();
    }
}
