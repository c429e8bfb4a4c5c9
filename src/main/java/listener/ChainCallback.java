package listener;

import com.meltara.speech.mall.BaseMallActivity;

import app.api.ApiSubscriber;

/**
 * Once the chain info has come, the voice guide plays again from its start audio; a page that has
 * shown it before hides it at once.
 */
public class ChainCallback extends ApiSubscriber<Object> {
    public final BaseMallActivity activity;

    public ChainCallback(BaseMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.startChain(!activity.isFirstLaunch, false);
        activity.isFirstLaunch = false;
    }
}
