/*
 * Express feed ad whose type is AdConstants.EXPRESS_FEED_AD_TYPE; destroy simply defers to the
 * base class.
 */
package app.pelvodex;

import android.view.View;

import app.ads.common.AdConstants;

public class PelvoDexAd extends PelvoDexAdBase {

	public PelvoDexAd(View adView) {}

	@Override
	public String getAdType() {
		return AdConstants.EXPRESS_FEED_AD_TYPE;
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
