/*
 * Saves a fetched page configuration on the speech activity and mirrors it into the lifecycle
 * helper's page state.
 */
package app.listener;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import app.api.ApiSubscriber;

public class PageConfigCallback extends ApiSubscriber<PageConfig> {

    public final BaseSpeechActivity activity;

    public PageConfigCallback(BaseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageConfig result) {
        activity.pageConfig = result;
        // The activity field is set even when the result is null, but the page state only receives
        // a non-null config, and only when a helper exists.
        if (activity.lifecycleHelper != null && result != null) {
            activity.lifecycleHelper.pageState.config = result;
        }
    }
}
