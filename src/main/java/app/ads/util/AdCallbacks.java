package app.ads.util;

/**
 * Extra callbacks a loader may be given; the loaders of this SDK are given none.
 */
public interface AdCallbacks {
}
