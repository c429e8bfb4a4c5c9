package app.ads.base;

/**
 * Base of every ad object the SDK hands to the app.
 */
public abstract class AdBase {

    public abstract String getAdType();

    /**
     * Releases what the ad holds; subclasses drop their views after calling this.
     */
    public void destroy() {
    }
}
