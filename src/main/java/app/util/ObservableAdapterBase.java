package app.util;

/**
 * Base of the adapters between the service's ApiObservable and what callers subscribe to.
 */
public abstract class ObservableAdapterBase {
}
