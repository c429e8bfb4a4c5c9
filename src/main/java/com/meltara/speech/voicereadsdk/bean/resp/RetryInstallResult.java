/*
 * A read-only prompt parsed from JSON and parcelled as one JSON string through CREATOR.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * The prompt to install an ad app that was downloaded but not installed.
 */
public class RetryInstallResult extends JsonParcelable {
    public static final JsonCreator<RetryInstallResult> CREATOR = new JsonCreator<>(RetryInstallResult.class);

    private String packageName;
    /**
     * An int code kept exactly as the server sent it.
     */
    private int promptTiming;
    /**
     * adId and logId are longs here, while the other beans keep them as Strings, so moving them
     * between beans takes an explicit String.valueOf or parse.
     */
    private long adId;
    private long logId;
    private String sponsorLogo;
    private String sponsorName;
    private String advertDetail;

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }

    public long getAdId() {
        return adId;
    }

    public long getLogId() {
        return logId;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getAdvertDetail() {
        return advertDetail;
    }
}
