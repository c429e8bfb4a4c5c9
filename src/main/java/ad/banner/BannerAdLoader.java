package ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;

import java.lang.ref.WeakReference;

import app.ads.util.AdCallbacks;
import app.ads.util.AdContext;
import app.ads.base.AdLoaderBase;

/**
 * Base loader for banner ads. It holds the local adType, which the controller sends with each ad
 * request.
 */
public class BannerAdLoader extends AdLoaderBase<SABannerAdLoadListener> {
    public int adType;

    // Renders the loaded ad into the given container; subclasses provide the layout.
    public void show(ViewGroup viewGroup) {
    }

    /**
     * The container argument is neither stored nor passed to the base class. The first argument
     * becomes adType.
     */
    public BannerAdLoader(int i, WeakReference<Activity> weakReference, String str, String str2, ViewGroup viewGroup, SAAllianceAdParams sAAllianceAdParams, SABannerAdLoadListener sABannerAdLoadListener, AdCallbacks adCallbacks, AdContext adContext) {
        super(weakReference, str, str2, sAAllianceAdParams, sABannerAdLoadListener, adCallbacks, adContext);
        this.adType = i;
    }
}
