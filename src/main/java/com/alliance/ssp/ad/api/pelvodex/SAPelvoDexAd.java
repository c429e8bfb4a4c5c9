/*
 * A loaded ad exposing an integer interaction type and mode, plus interaction and video listeners
 * set by the app.
 */
package com.alliance.ssp.ad.api.pelvodex;

public interface SAPelvoDexAd {
    int getAdInteractionType();

    int getAdMode();

    void setPelvoDexAdInteractionListener(SAPelvoDexAdInteractionListener listener);

    void setPelvoDexAdVideoListener(SAPelvoDexAdVideoListener listener);
}
