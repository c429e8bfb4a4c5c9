/*
 * Converts an ApiObservable into an AdaptedObservable by delegating to ObservableFactory.create.
 */
package app.util;

import app.stream.ApiObservable;

public final class ObservableAdapter extends ObservableAdapterBase {
    public static AdaptedObservable adapt(ApiObservable apiObservable) {
        return ObservableFactory.create(apiObservable);
    }
}
