package app.pelvodex;

import android.app.Activity;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAdLoadListener;

import app.ads.base.AdLoaderBase;
import app.ads.util.AdCallbacks;
import app.ads.util.AdContext;

import java.lang.ref.WeakReference;

/**
 * Loader for express feed ads. It keeps the local ad type that PelvoDexAdView logs and passes
 * to AdRequest.
 */
public class PelvoDexAdRequest extends AdLoaderBase<SAPelvoDexAdLoadListener> {

	public int adType ;

	public PelvoDexAdRequest(int adType, WeakReference<Activity> activityRef, String appId, ViewGroup container, String posId, SAAllianceAdParams adParams, SAPelvoDexAdLoadListener
			 adLoadListener, AdCallbacks adCallbacks, AdContext adContext) {
		super(activityRef, appId, posId, adParams, adLoadListener, adCallbacks, adContext);
		this.adType = adType;
	}
}
