/*
 * On a tap on the experience page, hides the guide overlay, stops its animation and starts the
 * experience.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class ExperiencePageClickListener extends ViewClickListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public ExperiencePageClickListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // The page-click event is tracked only when the ad data is not marked as an experience, so
        // experience ads start without it being logged.
        if (!activity.adData.isExperience()) {
            EventTracker.track("keepexperience_page_click");
        }
        activity.guideView.setVisibility(View.GONE);
        activity.stopGuideAnimation();
        activity.startExperience();
    }
}
