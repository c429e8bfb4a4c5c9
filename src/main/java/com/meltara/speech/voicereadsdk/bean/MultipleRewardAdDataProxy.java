/*
 * Adapts a MultipleRewardAdResult to IAdData by forwarding each call to the wrapped result, so
 * code that takes an IAdData handles this kind of ad the same way as a single ad. It keeps no
 * state of its own and reads the result afresh on every call.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;

/**
 * A multiple-reward ad seen as the ad of an experience page.
 */
public class MultipleRewardAdDataProxy implements IAdData {
    /**
     * Must be non-null, since every getter dereferences it.
     */
    public final MultipleRewardAdResult result;

    public MultipleRewardAdDataProxy(MultipleRewardAdResult result) {
        this.result = result;
    }

    @Override
    public String getTagId() {
        return result.getTagId();
    }

    @Override
    public String getAdId() {
        return result.getAdId();
    }

    @Override
    public String getLogId() {
        return result.getLogId();
    }

    @Override
    public String getPackageName() {
        return result.getPackageName();
    }

    @Override
    public String getAdName() {
        // The interface's ad name maps to the result's adTitle, the only accessor here whose name
        // differs from the one it forwards to.
        return result.getAdTitle();
    }

    @Override
    public String getIconUrl() {
        return result.getIconUrl();
    }

    @Override
    public String getDownloadUrl() {
        return result.getDownloadUrl();
    }

    @Override
    public String getAdContent() {
        return result.getAdContent();
    }

    @Override
    public float getIcpmOne() {
        return result.getIcpmOne();
    }

    @Override
    public float getIcpmTwo() {
        return result.getIcpmTwo();
    }

    @Override
    public boolean isExperience() {
        return result.isExperience();
    }
}
