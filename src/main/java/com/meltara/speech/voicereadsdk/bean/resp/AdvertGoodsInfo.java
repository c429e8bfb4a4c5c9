/*
 * Read-only goods data. Any field the answer leaves out stays null, rewardList included, so
 * callers check it before iterating.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The goods a mall ad reads out and sells.
 */
public class AdvertGoodsInfo {
    private String buyUrl;
    private String videoPath;
    private String goodPic;
    private String goodsName;
    private String tip;
    private String rewardTip;
    private List<String> rewardList;

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getTip() {
        return tip;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    /**
     * Returns the stored list itself, so a change made by one caller is seen by every later
     * reader.
     */
    public List<String> getRewardList() {
        return rewardList;
    }
}
