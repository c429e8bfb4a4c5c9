/*
 * Banner ad object handed to the load listener; it reports the banner ad type and drops its view
 * reference on destroy.
 */
package ad.banner;

import android.view.View;

import app.ads.common.AdConstants;

public class BannerAdItem extends AbstractBannerAd {
    public View view = null;

    @Override
    public String getAdType() {
        return AdConstants.BANNER_AD_TYPE;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.view != null) {
            this.view = null;
        }
    }
}
