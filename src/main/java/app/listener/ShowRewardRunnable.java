/*
 * When run, plays the reward animation from the loading dialog's reward view to the activity's
 * counter, then dismisses the dialog.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import dialog.LoadingDialog;

public class ShowRewardRunnable implements Runnable {
    public final LoadingDialog dialog;
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public ShowRewardRunnable(SpeechVoiceMultipleRewardSingleActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The animation starts before dismiss, so the dialog's reward view is still on screen as
        // the starting point.
        activity.rewardAnimHelper.animate(dialog.rewardView, activity.rewardCountView);
        dialog.dismiss();
    }
}
