/*
 * Load callbacks for banner ads, delivering an SABannerAd on success.
 */
package com.alliance.ssp.ad.api.banner;

import com.alliance.ssp.ad.api.SAAdLoadListener;

public interface SABannerAdLoadListener extends SAAdLoadListener<SABannerAd> {
}
