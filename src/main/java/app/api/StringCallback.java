package app.api;

/**
 * Hears the raw answer body of a voice API call, or its network error, on the main thread.
 */
public abstract class StringCallback {
    public abstract void handleResponse(String body);

    public abstract void handleError(ApiError apiError);
}
