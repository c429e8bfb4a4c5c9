/*
 * Reacts to the boolean reply of an API call on the continue screen, and only a true reply does
 * anything.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import dialog.DialogUtil;
import app.api.ApiSubscriber;

public class ContinueAdCallback extends ApiSubscriber<Boolean> {
    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public ContinueAdCallback(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            // A true reply shows a cancelable dialog while the ad loads; a false reply creates no
            // dialog at all.
            DialogUtil dialog = DialogUtil.create(activity);
            dialog.setCancelable(true);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Loads a single ad for the manager's current slot, and the listener gets the same
            // dialog so it can dismiss it on both success and error.
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), "", new ContinueAdLoadListener(activity, dialog, voiceManager));
        }
    }
}
