/*
 * Adapts StringCallback to an ApiSubscriber. The raw body string goes to onSuccess, and an error
 * is printed and then passed to onError.
 */
package app.speech;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.StringCallback;

public class CallbackAdapter extends StringCallback {
    public final ApiSubscriber callback;

    @Override
    public void handleError(ApiError apiError) {
        apiError.printStackTrace();
        this.callback.onError(apiError);
    }

    /**
     * The OverPageApi argument is not stored.
     */
    public CallbackAdapter(OverPageApi overPageApi, ApiSubscriber apiSubscriber) {
        callback = apiSubscriber;
    }

    @Override
    public void handleResponse(String body) {
        callback.onSuccess(body);
    }
}
