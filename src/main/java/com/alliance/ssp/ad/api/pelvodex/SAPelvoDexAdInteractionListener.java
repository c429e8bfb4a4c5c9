/*
 * Hears rendering success with the ad view, or failure with a code, then show, click and close.
 */
package com.alliance.ssp.ad.api.pelvodex;

import android.view.View;

public interface SAPelvoDexAdInteractionListener {
    void onRenderSuccess(View adView);

    void onRenderFail(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
