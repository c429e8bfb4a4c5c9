package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Whether an app experience step counts, and what it still needs.
 */
public class ExperienceCheckResult {
    private boolean result;
    private int tipsSecond;
    private int needSecond;

    public boolean isResult() {
        return result;
    }

    public int getTipsSecond() {
        return tipsSecond;
    }

    public int getNeedSecond() {
        return needSecond;
    }
}
