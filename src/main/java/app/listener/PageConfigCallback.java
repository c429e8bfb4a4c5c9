package app.listener;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import app.api.ApiSubscriber;

public class PageConfigCallback extends ApiSubscriber<PageConfig> {

    public final BaseSpeechActivity presenter;

    public PageConfigCallback(BaseSpeechActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(PageConfig result) {
        presenter.pageConfig = result;
        if (presenter.lifecycleHelper != null && result != null) {
            presenter.lifecycleHelper.pageState.config = result;
        }
    }
}
