package app.voice.pages;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.VideoDownloader;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import step.PageLifecycle;
import step.ViewStep;

/**
 * The end card: an ad with goods, whose video the page has been caching, goes on to the mall
 * landing page that plays it and sells the goods. The page's steps are then complete.
 */
public class EndCardStep extends ViewStep {
    public final Activity activity;
    public final SingleAdDetailResult adDetail;
    public final VideoDownloader videoDownloader;

    public EndCardStep(Activity activity, SingleAdDetailResult adDetail, VideoDownloader videoDownloader) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.videoDownloader = videoDownloader;
    }

    @Override
    public void onEnter(PageStepHost host) {
        if (videoDownloader != null) {
            activity.startActivity(new Intent(activity, SpeechVoiceMallLandingActivity.class).putExtra("data", adDetail));
        }
        ((PageLifecycle) host).nextStep();
    }
}
