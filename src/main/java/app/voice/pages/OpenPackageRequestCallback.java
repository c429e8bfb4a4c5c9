/*
 * Handles the verify reply. Success starts the page's voice prompt with the open-voice URL from
 * the ad detail. An error resets the recording, shows a no-network tip for the network error code
 * or a failed tip otherwise, and reports the message.
 */
package app.voice.pages;

import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import app.api.ApiError;
import app.api.ApiSubscriber;
import util.ErrorReporter;
import util.TipTracker;

public class OpenPackageRequestCallback extends ApiSubscriber<Object> {
    public final OpenPackageRecordListener listener;

    public OpenPackageRequestCallback(OpenPackageRecordListener record) {
        listener = record;
    }

    @Override
    public void onSuccess(Object t) {
        listener.page.startVoicePrompt(listener.host, listener.page.adDetail.advertOpen.getVoiceUrl());
    }

    @Override
    public void onError(ApiError error) {
        // The parent handling runs first, then the page's reset, tip and report.
        super.onError(error);
        listener.page.voiceImage.resetRecord();
        if (error.code == VoiceConstant.NET_ERROR_CODE) {
            TipTracker.track(listener.page.titleView, listener.page.adDetail, "tip_no_net");
        } else {
            TipTracker.track(listener.page.titleView, listener.page.adDetail, "tip_failed");
        }
        ErrorReporter.report(error.message);
    }
}
