/*
 * Holds the splash ad's interaction listener. Callers read it through getInteractionListener to
 * send show, click, skip and time-over events. It stays null until setSplashAdInteractionListener
 * runs, so the shown callers check it for null first.
 */
package ads.splash;

import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;

import app.ads.base.AdBase;

/**
 * 开屏Ad
 */
public abstract class AbstractSplashAd extends AdBase implements SASplashAd {

    /**
     * 交互监听
     */
    public SASplashAdInteractionListener interactionListener = null;

    /**
     * 交互监听
     *
     * @return SASplashAdInteractionListener
     */
    public SASplashAdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        interactionListener = listener;
    }
}
