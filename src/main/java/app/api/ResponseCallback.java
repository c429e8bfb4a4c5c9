package app.api;

/**
 * A subscriber for calls whose answer nobody needs.
 */
public class ResponseCallback<T> extends ApiSubscriber<T> {
    @Override
    public void onSuccess(T data) {
    }
}
