/*
 * Wraps an ApiObservable in an AdaptedObservable so callers can subscribe with an ApiSubscriber.
 */
package app.util;

import app.stream.ApiObservable;

public final class ObservableFactory {
    private ObservableFactory() {
    }

    public static AdaptedObservable create(ApiObservable apiObservable) {
        return new AdaptedObservable<>(apiObservable);
    }
}
