package app.ads.util;

import app.ads.base.AdLoaderBase;

/**
 * Keeps the loader of one ad alive while its request runs.
 */
public class AdContext {
    public AdLoaderBase<?> loader;
}
