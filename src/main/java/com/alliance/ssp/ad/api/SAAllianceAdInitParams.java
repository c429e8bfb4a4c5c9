package com.alliance.ssp.ad.api;

/**
 * Options an app passes to the SDK's init calls.
 */
public class SAAllianceAdInitParams {
}
