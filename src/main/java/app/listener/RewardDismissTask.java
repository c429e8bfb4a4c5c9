/*
 * When run, starts the reward animation from the loading dialog's reward view toward the
 * activity's reward target, then dismisses the dialog.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import dialog.LoadingDialog;

public class RewardDismissTask implements Runnable {

    public final SpeechVoiceMultipleRewardLandingActivity activity;
    /**
     * Its rewardView is the starting view of the reward animation.
     */
    public final LoadingDialog dialog;

    public RewardDismissTask(SpeechVoiceMultipleRewardLandingActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.rewardAnimHelper.animate(dialog.rewardView, activity.rewardTarget);
        dialog.dismiss();
    }
}
