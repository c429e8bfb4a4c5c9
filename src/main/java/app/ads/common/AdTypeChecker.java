package app.ads.common;

/**
 * Which label an ad carries, by the resource type the server gives it: 1 a text label, 2 a logo.
 */
public final class AdTypeChecker {
    private AdTypeChecker() {
    }

    public static boolean isTextAd(int restype) {
        return restype == 1;
    }

    public static boolean isLogoAd(int restype) {
        return restype == 2;
    }
}
