/*
 * Receives a call's parsed data on success, or an ApiError on failure.
 */
package app.api;

public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(ApiError error);
}
