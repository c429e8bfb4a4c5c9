package app.ads.callback;

/**
 * Answer of an ad request, on the main thread.
 */
public interface AdDataCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
