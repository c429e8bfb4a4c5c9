/*
 * Stores per-ad state behind the SAPelvoDexAd interface: two listeners and two ints, with each int
 * at -1 until it is set.
 */
package app.pelvodex;

import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAd;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAdInteractionListener;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAdVideoListener;

import app.ads.base.AdBase;

/**
 * Holds the listeners plus the mode and interaction type. PelvoDexAdView sets these after
 * building the view, and the SDK interface reads them back.
 */
public abstract class PelvoDexAdBase extends AdBase implements SAPelvoDexAd {

    public SAPelvoDexAdInteractionListener interactionListener = null;
    public SAPelvoDexAdVideoListener videoListener;
    /**
     * -1 means no mode was set; PelvoDexAdView stores 10, 20 or 40, depending on the template id
     * and whether a video URL exists.
     */
    public int adMode = -1;
    /**
     * Stays -1 when the material's getLdptype() is neither 0 nor 1; otherwise PelvoDexAdView
     * stores 3 or 4.
     */
    public int adInteractionType = -1;


    public void setAdInteractionType(int adInteractionType) {
        this.adInteractionType = adInteractionType;
    }

    /**
     * Can return null, so every caller in PelvoDexAdView checks the result before firing an event.
     */
    public SAPelvoDexAdInteractionListener getPelvoDexAdInteractionListener() {
        return interactionListener;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    @Override
    public int getAdInteractionType() {
        return this.adInteractionType;
    }

    @Override
    public int getAdMode() {
        return this.adMode;
    }

    @Override
    public void setPelvoDexAdInteractionListener(SAPelvoDexAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void setPelvoDexAdVideoListener(SAPelvoDexAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
