/*
 * Pairs a reward amount with its text. rewardCount is public and can be written directly, while
 * rewardInfo can only be read.
 */
package com.meltara.speech.voicereadsdk.bean;

import java.io.Serializable;

/**
 * One reward tier of an ad.
 */
public class AdReward implements Serializable {
    public float rewardCount;
    private String rewardInfo;

    public String getRewardInfo() {
        return rewardInfo;
    }

    public float getRewardCount() {
        return rewardCount;
    }
}
