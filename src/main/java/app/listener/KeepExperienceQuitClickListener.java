/*
 * Tracks a quit click on the mission-continue screen and then exits through the shared AppExit
 * instance.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import app.client.EventTracker;
import util.AppExit;
import util.ViewClickListener;

public class KeepExperienceQuitClickListener extends ViewClickListener {

    /**
     * The activity argument is accepted but not stored, because the click needs no screen state.
     */
    public KeepExperienceQuitClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
    }

    @Override
    public void onViewClick(View v) {
        EventTracker.track("keepexperience_quit_click");
        AppExit.Holder.INSTANCE.exit();
    }
}
