/*
 * A loaded banner ad, to which the app attaches its interaction listener.
 */
package com.alliance.ssp.ad.api.banner;

public interface SABannerAd {
    void setBannerAdInteractionListener(SABannerAdInteractionListener listener);
}
