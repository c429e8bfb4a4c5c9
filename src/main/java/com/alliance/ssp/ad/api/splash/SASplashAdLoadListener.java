/*
 * Load callbacks whose success delivers an SASplashAd.
 */
package com.alliance.ssp.ad.api.splash;

import com.alliance.ssp.ad.api.SAAdLoadListener;

public interface SASplashAdLoadListener extends SAAdLoadListener<SASplashAd> {
}
