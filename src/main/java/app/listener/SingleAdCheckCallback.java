/*
 * Handles the boolean reply that checks for a next single ad. A true reply loads one for the
 * current slot, while a false reply or an API error just closes the dialog it was given.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import dialog.DialogUtil;
import app.api.ApiError;
import app.api.ApiSubscriber;

public class SingleAdCheckCallback extends ApiSubscriber<Boolean> {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final DialogUtil dialog;

    public SingleAdCheckCallback(SpeechVoiceMultipleRewardSingleActivity activity, DialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result) {
            SpeechVoiceManager voiceManager = SpeechVoiceManager.getVoiceManager();
            // The dialog is handed on to SingleAdLoadListener, which dismisses it on load success
            // or on error.
            voiceManager.getSingleAdDetail(voiceManager.getAdSlot(), "", new SingleAdLoadListener(activity, dialog, voiceManager));
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(ApiError error) {
        // super handles the error first, and the dialog is dismissed afterwards.
        super.onError(error);

        dialog.dismiss();
    }
}
