/*
 * Concrete splash ad that reports the splash ad type and holds a view field; destroy runs the base
 * cleanup before dropping that view reference.
 */
package ads.splash;

import android.view.View;

import app.ads.common.AdConstants;

/**
 * 开屏Ad
 */
public class SplashAdImpl extends AbstractSplashAd {

    public View adView = null;

    @Override
    public String getAdType() {
        return AdConstants.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adView != null) {
            adView = null;
        }
    }


}
