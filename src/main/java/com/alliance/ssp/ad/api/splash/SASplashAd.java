/*
 * A loaded splash ad, to which the app attaches its interaction listener.
 */
package com.alliance.ssp.ad.api.splash;

public interface SASplashAd {
    void setSplashAdInteractionListener(SASplashAdInteractionListener listener);
}
