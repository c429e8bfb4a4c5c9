/*
 * Load callbacks whose success delivers an SAPelvoDexAd.
 */
package com.alliance.ssp.ad.api.pelvodex;

import com.alliance.ssp.ad.api.SAAdLoadListener;

public interface SAPelvoDexAdLoadListener extends SAAdLoadListener<SAPelvoDexAd> {
}
