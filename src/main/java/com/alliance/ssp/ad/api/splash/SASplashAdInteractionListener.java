/*
 * Splash callbacks for show, click, skip and time-over events.
 */
package com.alliance.ssp.ad.api.splash;

public interface SASplashAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
