package app.api;

import app.common.Logger;

/**
 * Hears the parsed data of a voice API call, on the main thread.
 */
public abstract class ApiSubscriber<T> {
    public abstract void onSuccess(T data);

    public void onError(ApiError error) {
        Logger.log("api error " + error.getMessage());
    }
}
