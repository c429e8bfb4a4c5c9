/*
 * Built by SpeechVoiceManager with Gson from the ad answer and handed to each screen as an intent
 * extra; JsonParcelable writes it as JSON and CREATOR reads it back. The screens and
 * SingleAdDataProxy read its public fields directly, and advertOpen, advertGoods and pageId decide
 * which screen SpeechVoiceManager opens.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.JsonParcelable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A loaded voice ad: what its pages show, read out and reward.
 */
public class SingleAdDetailResult extends JsonParcelable {
    public static final JsonCreator<SingleAdDetailResult> CREATOR = new JsonCreator<>(SingleAdDetailResult.class);

    public String adId;
    public String logId;
    public String tagId;
    public String adName;
    public String adNameSuffix;
    public String adContent;
    public String iconUrl;
    public String packageName;
    public String downloadUrl;
    public String titleId;
    public String sloganId;
    public String pageId;
    public String audio;
    public String startGuideAudio;
    public String firstStepGuideAudio;
    public String secondStepGuideAudio;
    public float icpmOne;
    public float icpmTwo;
    public boolean experience;
    /**
     * Shares its class with ExperienceAdvertPageInfo, so both parse the same JSON shape.
     */
    public ExperienceAdvertPageInfo.AdvertAppInfo advertAppInfo;
    public List<String> appPermissionList;
    /**
     * Float keys, as in MultipleRewardAdResult: each JSON key must parse as a number, and a lookup
     * uses the same float value.
     */
    public HashMap<Float, AdReward> rewardMap;
    public int readingNoReward;
    public boolean readFirstSloganForce;
    public int readFirst;
    /**
     * When non-null, showVoiceAd opens the mall page, unless advertOpen is also set, because
     * advertOpen is checked first.
     */
    public AdvertGoodsInfo advertGoods;
    public ReadingTips readingTips;
    /**
     * showVoiceAd checks this first: when it is present, the open page is shown whatever the other
     * fields hold.
     */
    public AdvertOpen advertOpen;
    public boolean showClose;
    public int delaySecondClose;
    public int hasAutomaticOpen;
    public int hasCloseGetReward;
    /**
     * introRatio, videoDuration and courseInlineCount go straight to the load listener's
     * onAdLoadSuccess, and each reads 0 when absent.
     */
    public float introRatio;
    public int videoDuration;
    public int courseInlineCount;
    /** The tip of each page state, such as "tip_waiting". */
    public Map<String, String> tipMap;

    public static class ReadingTips {
        private String tips;
        private String tipsBold;
        private int closeWaitSecond;

        public String getTips() {
            return tips;
        }

        public String getTipsBold() {
            return tipsBold;
        }

        public int getCloseWaitSecond() {
            return closeWaitSecond;
        }
    }

    public static class AdvertOpen {
        private String voiceUrl;

        public String getVoiceUrl() {
            return voiceUrl;
        }
    }
}
