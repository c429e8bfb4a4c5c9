/*
 * Adapts a SingleAdDetailResult to IAdData by reading its public fields directly, in the same way
 * MultipleRewardAdDataProxy does, so an experience page can take either kind of ad. Nothing is
 * copied, so later changes to the result's fields show through.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * A single ad detail seen as the ad of an experience page.
 */
public class SingleAdDataProxy implements IAdData {
    /**
     * Must be non-null, since every getter reads a field from it.
     */
    public final SingleAdDetailResult result;

    public SingleAdDataProxy(SingleAdDetailResult result) {
        this.result = result;
    }

    @Override
    public String getTagId() {
        return result.tagId;
    }

    @Override
    public String getAdId() {
        return result.adId;
    }

    @Override
    public String getLogId() {
        return result.logId;
    }

    @Override
    public String getPackageName() {
        return result.packageName;
    }

    @Override
    public String getAdName() {
        return result.adName;
    }

    @Override
    public String getIconUrl() {
        return result.iconUrl;
    }

    @Override
    public String getDownloadUrl() {
        return result.downloadUrl;
    }

    @Override
    public String getAdContent() {
        return result.adContent;
    }

    @Override
    public float getIcpmOne() {
        return result.icpmOne;
    }

    @Override
    public float getIcpmTwo() {
        return result.icpmTwo;
    }

    @Override
    public boolean isExperience() {
        // Reads the boolean field experience, which stays false when the parsed answer left it
        // out.
        return result.experience;
    }
}
