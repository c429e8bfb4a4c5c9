/*
 * A read-only ad parsed from JSON. It travels between screens as one JSON string through
 * JsonParcelable and reaches experience pages through MultipleRewardAdDataProxy.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.JsonParcelable;
import java.util.HashMap;

/**
 * An ad whose experience pays several rewards.
 */
public class MultipleRewardAdResult extends JsonParcelable {
    /**
     * JsonCreator parses the parcelled JSON back into this class, so it must name
     * MultipleRewardAdResult.
     */
    public static final JsonCreator<MultipleRewardAdResult> CREATOR = new JsonCreator<>(MultipleRewardAdResult.class);

    /**
     * Keyed by Float, so Gson parses each JSON object key as a number; a key such as "2.0" becomes
     * 2.0f, and getRewardMap().get(2.0f) finds it through autoboxing. A key that is not a number
     * fails the whole parse.
     */
    private HashMap<Float, AdReward> rewardMap;
    private String iconUrl;
    private String adTitle;
    private String tipsThree;
    private String btnText;
    private String tagId;
    private String adId;
    private String logId;
    private String packageName;
    private String downloadUrl;
    private String adContent;
    /**
     * icpmOne and icpmTwo read as 0 when the answer omits them.
     */
    private float icpmOne;
    private float icpmTwo;
    /**
     * Filled from the JSON key of the same name; isExperience is its only reader.
     */
    private boolean experience;

    public HashMap<Float, AdReward> getRewardMap() {
        return rewardMap;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getTipsThree() {
        return tipsThree;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getTagId() {
        return tagId;
    }

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAdContent() {
        return adContent;
    }

    public float getIcpmOne() {
        return icpmOne;
    }

    public float getIcpmTwo() {
        return icpmTwo;
    }

    public boolean isExperience() {
        return experience;
    }
}
