/*
 * Keeps the fields an ad loader needs and forwards load and show outcomes to the listener, doing
 * nothing when the listener is null. Exposure, click and state updates all go through report.
 * report stamps the current time in milliseconds as a decimal string and sends it through the
 * AdReporter singleton.
 */
package app.ads.base;

import android.app.Activity;

import com.alliance.ssp.ad.api.SAAdLoadListener;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.bean.SAAllianceAdData;

import java.lang.ref.WeakReference;

import app.ads.util.AdCallbacks;
import app.ads.util.AdContext;
import app.ads.util.AdReporter;

/**
 * Holds what every ad loader shares and tells its load listener, synchronously, what happened.
 * Subclasses call these from the main thread. Exposure, click and material state go to the ad
 * server as detail reports: kind 1 exposure, 2 click, 3 material ready, 4 material failed.
 */
public class AdLoaderBase<L extends SAAdLoadListener<?>> {
    public final WeakReference<Activity> activityRef;
    public final String appId;
    public final String posId;
    /**
     * Starts empty and is sent as is in each report until a subclass sets it.
     */
    public String sourceId = "";
    public final SAAllianceAdParams adParams;
    public final L adLoadListener;
    public final AdCallbacks adCallbacks;
    public final AdContext adContext;

    public AdLoaderBase(WeakReference<Activity> activityRef, String appId, String posId,
                        SAAllianceAdParams adParams, L adLoadListener, AdCallbacks adCallbacks,
                        AdContext adContext) {
        this.activityRef = activityRef;
        this.appId = appId;
        this.posId = posId;
        this.adParams = adParams;
        this.adLoadListener = adLoadListener;
        this.adCallbacks = adCallbacks;
        this.adContext = adContext;
    }

    public void onLoadFailed(String message) {
        if (adLoadListener != null) {
            adLoadListener.onError(message);
        }
    }

    public void onShowFailed(String message) {
        if (adLoadListener != null) {
            adLoadListener.onShowError(message);
        }
    }

    /**
     * The listener's type argument is unknown here, so the cast lets any object through unchecked,
     * and a mismatch surfaces only where the listener uses it.
     */
    @SuppressWarnings("unchecked")
    public void onAdLoaded(Object ad) {
        if (adLoadListener != null) {
            ((SAAdLoadListener<Object>) adLoadListener).onAdLoaded(ad);
        }
    }

    public void onAdExposed(String extra1, String extra2, SAAllianceAdData adData) {
        report(1, extra1, extra2, adData);
    }

    /**
     * The material is not sent; a click reports kind 2 with empty extras and the ad data only.
     */
    public void onAdClicked(Material material, SAAllianceAdData adData) {
        report(2, "", "", adData);
    }

    /**
     * The kind is 2 + state, so state 1 gives 3 (material ready) and state 2 gives 4 (material
     * failed), with the message in extra1.
     */
    public void reportState(int state, String message) {
        report(2 + state, message, "", null);
    }

    private void report(int kind, String extra1, String extra2, SAAllianceAdData adData) {
        AdReporter.getInstance().reportDetail(kind, appId, posId, sourceId,
            String.valueOf(System.currentTimeMillis()), extra1, extra2, adData);
    }
}
