/*
 * Receives the single-ad load result. Success marks nextAdShown on the activity, dismisses the
 * dialog, finishes the activity and shows the voice ad; failure dismisses the dialog and handles
 * the error code.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import dialog.DialogUtil;
import util.AppExit;
import util.ErrorReporter;

public class SingleAdLoadListener implements VoiceAdLoadListener {

    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final DialogUtil dialog;
    public final SpeechVoiceManager voiceManager;

    public SingleAdLoadListener(SpeechVoiceMultipleRewardSingleActivity activity, DialogUtil dialog, SpeechVoiceManager voiceManager) {
        this.activity = activity;
        this.dialog = dialog;
        this.voiceManager = voiceManager;
    }

    @Override
    public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) {
        // The flag is set before finish, so it is already true when finish is called.
        activity.nextAdShown = true;
        dialog.dismiss();

        activity.finish();
        voiceManager.showVoiceAd(activity, null);
    }

    @Override
    public void onAdLoadError(int code, String message) {
        dialog.dismiss();

        // Codes 8007 and 8008 exit the app; every other code only has its message reported.
        if (code == 8007 || code == 8008) {
            AppExit.Holder.INSTANCE.exit();
        } else {
            ErrorReporter.report(message);
        }
    }

}
