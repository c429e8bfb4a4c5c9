/*
 * Callbacks for a banner ad being shown, clicked or closed.
 */
package com.alliance.ssp.ad.api.banner;

public interface SABannerAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
