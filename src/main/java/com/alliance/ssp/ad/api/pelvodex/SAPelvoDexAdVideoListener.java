package com.alliance.ssp.ad.api.pelvodex;

/**
 * Set on an express feed ad by the app; the SDK calls none of its members yet.
 */
public interface SAPelvoDexAdVideoListener {
}
