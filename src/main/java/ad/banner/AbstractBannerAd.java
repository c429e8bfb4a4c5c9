/*
 * Holds the single interaction listener for a banner ad on top of AdBase. The interface setter
 * replaces it, and getInteractionListener returns it, which may be null.
 */
package ad.banner;

import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;

import app.ads.base.AdBase;

public abstract class AbstractBannerAd extends AdBase implements SABannerAd {
    public SABannerAdInteractionListener interactionListener = null;

    public SABannerAdInteractionListener getInteractionListener() {
        return this.interactionListener;
    }

    @Override
    public void setBannerAdInteractionListener(SABannerAdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
