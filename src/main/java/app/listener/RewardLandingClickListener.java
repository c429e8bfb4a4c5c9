/*
 * On click, hides the guide overlay, starts the experience and then starts the countdown, in that
 * order.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class RewardLandingClickListener implements View.OnClickListener {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public RewardLandingClickListener(SpeechVoiceMultipleRewardLandingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.guideView.setVisibility(View.GONE);

        activity.startExperience();

        // The countdown starts only after startExperience has returned.
        activity.startCountdown();
    }
}
