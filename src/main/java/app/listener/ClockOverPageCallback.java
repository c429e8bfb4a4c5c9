/*
 * Receives the over-page result for the clock landing screen and stores it on the activity and in
 * its intent extras under "data". It then has the activity show the over page.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

import app.api.ApiSubscriber;

public class ClockOverPageCallback extends ApiSubscriber<OverPageResult> {
    public final SpeechVoiceClockLandingActivity activity;

    public ClockOverPageCallback(SpeechVoiceClockLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OverPageResult overPageResult) {
        activity.overPageResult = overPageResult;
        // Putting the result in the intent as well as the field lets anything that reads
        // getIntent() later find it.
        activity.getIntent().putExtra("data", overPageResult);
        activity.showOverPage();
    }
}
