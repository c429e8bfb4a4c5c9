package com.alliance.ssp.ad.api;

/**
 * What every ad loader tells the app, on the main thread.
 */
public interface SAAdLoadListener<A> {
    void onAdLoaded(A ad);

    void onError(String message);

    void onShowError(String message);
}
