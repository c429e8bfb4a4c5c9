package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

import java.lang.ref.WeakReference;

import app.ads.base.AdLoaderBase;
import app.ads.util.AdCallbacks;
import app.ads.util.AdContext;

/**
 * 开屏load
 */
public class SplashAdLoader extends AdLoaderBase<SASplashAdLoadListener> {

    /**
     * Public so subclasses can pass it into ad requests and logging.
     */
    public int localAdType;

    /**
     * 构造器
     *
     * @param localAdType     localAdType
     * @param activityRef     activityRef
     * @param appId           appId
     * @param posId           posId
     * @param container       container
     * @param timeoutMillis   timeoutMillis
     * @param adParams        adParams
     * @param adLoadListener  adLoadListener
     * @param adCallbacks     adCallbacks
     * @param adContext       adContext
     */
    public SplashAdLoader(int localAdType, WeakReference<Activity> activityRef, String appId, String posId,
                          ViewGroup container, int timeoutMillis,
                          SAAllianceAdParams adParams,
                          SASplashAdLoadListener adLoadListener, AdCallbacks adCallbacks,
                          AdContext adContext) {
        // The activity is held weakly so this loader does not keep it alive; container and
        // timeoutMillis are not forwarded to the base.
        super(activityRef, appId, posId, adParams, adLoadListener, adCallbacks, adContext);
        this.localAdType = localAdType;
    }

    /**
     * 展示广告，由子类实现
     */
    public void show(ViewGroup viewGroup) {
    }




}
