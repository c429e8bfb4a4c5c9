/*
 * Page data that moves between screens through JsonParcelable. Writing turns the whole object,
 * including the nested SecondReward, Guide and AdvertAppInfo, into one JSON string, and CREATOR
 * parses it back. The int fields such as beginExperienceMode, downloadTips and canDownloadPause
 * are codes passed through unchanged.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;
import java.util.List;

/**
 * The tasks, tips and app details of an app experience ad.
 */
public class ExperienceAdvertPageInfo extends JsonParcelable {
    /**
     * Parcelable needs a public static CREATOR. JsonCreator rebuilds the object with Gson from the
     * class given here, so that class must be this one.
     */
    public static final JsonCreator<ExperienceAdvertPageInfo> CREATOR = new JsonCreator<>(ExperienceAdvertPageInfo.class);

    private int beginExperienceMode;
    private SecondReward secondReward;
    private List<Guide> guideList;
    private int downloadTips;
    private AdvertAppInfo advertAppInfo;
    private List<String> appPermissionList;
    /**
     * An int rather than a boolean, so callers compare it with a value instead of testing it as a
     * flag.
     */
    private int canDownloadPause;
    private String prepareExperienceTips;

    public int getBeginExperienceMode() {
        return beginExperienceMode;
    }

    public SecondReward getSecondReward() {
        return secondReward;
    }

    public List<Guide> getGuideList() {
        return guideList;
    }

    public int getDownloadTips() {
        return downloadTips;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    public List<String> getAppPermissionList() {
        return appPermissionList;
    }

    public int getCanDownloadPause() {
        return canDownloadPause;
    }

    public String getPrepareExperienceTips() {
        return prepareExperienceTips;
    }

    /**
     * The nested classes are static, so Gson can build them without an outer instance.
     */
    public static class SecondReward {
        private List<String> secondGuideTip;
        private String secondGiveUpTip;
        private String secondButton;
        private String secondRewardTip;

        public List<String> getSecondGuideTip() {
            return secondGuideTip;
        }

        public String getSecondGiveUpTip() {
            return secondGiveUpTip;
        }

        public String getSecondButton() {
            return secondButton;
        }

        public String getSecondRewardTip() {
            return secondRewardTip;
        }
    }

    public static class Guide {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * Its fields are public and have no accessors. SingleAdDetailResult's advertAppInfo reuses
     * this class, so both beans parse the same JSON shape.
     */
    public static class AdvertAppInfo {
        public boolean hasAdvertAppInfo;
        public String downloadButtonText;
    }
}
