/*
 * Stores the over-page result fetched by an API call on the popup landing activity, then shows the
 * over page.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWindowLandingActivity;

import app.api.ApiSubscriber;

public class OverPageResultCallback extends ApiSubscriber<OverPageResult> {

    public final SpeechVoicePopupWindowLandingActivity activity;

    public OverPageResultCallback(SpeechVoicePopupWindowLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult result) {
        // This is assigned before showOverPage so that the page can read the fresh result from the
        // field.
        activity.overPageResult = result;

        activity.showOverPage();
    }
}
