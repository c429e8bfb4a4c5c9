/*
 * Stores the retry-install data fetched for a speech activity and shows the install prompt with
 * it.
 */
package app.listener;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import app.api.ApiError;
import app.api.ApiSubscriber;

public class RetryInstallCallback extends ApiSubscriber<RetryInstallResult> {

    public final BaseSpeechActivity activity;

    public RetryInstallCallback(BaseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RetryInstallResult result) {
        activity.retryInstall = result;

        activity.showInstallPrompt(result);
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);

        // When parsing failed because the reply was a JSON array instead of an object, an empty
        // result is stored so retryInstall is not left unset, and no prompt is shown in that case.
        if (error.message.contains("java.lang.IllegalStateException: Expected BEGIN_OBJECT but was BEGIN_ARRAY")) {
            activity.retryInstall = new RetryInstallResult();
        }
    }
}
