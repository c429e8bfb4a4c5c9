/*
 * Receives the over-page result for the fuzzy landing screen and keeps it on the activity and in
 * its intent under "over_page_data". It then shows the over page.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;

import app.api.ApiSubscriber;

public class FuzzyOverPageCallback extends ApiSubscriber<OverPageResult> {
    public final SpeechVoiceFuzzyLandingActivity activity;

    public FuzzyOverPageCallback(SpeechVoiceFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult overPageResult) {
        // The field is set before showOverPage runs, and DownloadStateListener later reads it to
        // choose the button text.
        activity.overPageResult = overPageResult;
        activity.getIntent().putExtra("over_page_data", overPageResult);
        activity.showOverPage();
    }
}
