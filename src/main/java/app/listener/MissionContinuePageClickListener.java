/*
 * On a tap on the mission-continue page, tracks the page-click event and starts the experience.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class MissionContinuePageClickListener extends ViewClickListener {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinuePageClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // Unlike the single-reward page, this event is logged on every tap, with no experience
        // check.
        EventTracker.track("keepexperience_page_click");
        activity.startExperience();
    }
}
