/*
 * Base loader for banner ads: it stores the local ad type and forwards the remaining arguments to
 * AdLoaderBase. The container argument is accepted but not kept here.
 */
package ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;

import java.lang.ref.WeakReference;

import app.ads.util.AdCallbacks;
import app.ads.util.AdContext;
import app.ads.base.AdLoaderBase;

public class BannerAdLoader extends AdLoaderBase<SABannerAdLoadListener> {
    /**
     * Local ad type that subclasses use when building requests and logging.
     */
    public int adType;

    // Renders the loaded ad into the given container; subclasses provide the layout.
    public void show(ViewGroup viewGroup) {
    }

    public BannerAdLoader(int adType, WeakReference<Activity> activityRef, String appId, String posId, ViewGroup container, SAAllianceAdParams adParams, SABannerAdLoadListener adLoadListener, AdCallbacks adCallbacks, AdContext adContext) {
        super(activityRef, appId, posId, adParams, adLoadListener, adCallbacks, adContext);
        this.adType = adType;
    }
}
