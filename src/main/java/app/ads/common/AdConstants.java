/*
 * String keys for three ad kinds: banner, splash and express feed.
 */
package app.ads.common;

public final class AdConstants {
    public static final String BANNER_AD_TYPE = "banner";
    public static final String SPLASH = "splash";
    public static final String EXPRESS_FEED_AD_TYPE = "express_feed";

    private AdConstants() {
    }
}
