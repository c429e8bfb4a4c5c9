package listener;

import com.meltara.speech.mall.BaseMallActivity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import app.api.ApiSubscriber;

/** Keeps the page config on the mall page and in its steps' shared state. */
public class PageViewCallback extends ApiSubscriber<PageConfig> {
    public final BaseMallActivity activity;

    public PageViewCallback(BaseMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageConfig result) {
        activity.pageConfig = result;
        activity.chain.pageState.config = result;
    }
}
