/*
 * On click, records an experience_quit_click event and then asks the multiple-reward landing
 * activity to quit, tracking always happening before quit is called.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class ExperienceQuitClickListener extends ViewClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public ExperienceQuitClickListener(SpeechVoiceMultipleRewardLandingActivity activity) { this.activity = activity; }

    @Override
    public void onViewClick(View v) {
        EventTracker.track("experience_quit_click");
        activity.quit();
    }
}
