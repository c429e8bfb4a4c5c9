package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the dialog shown when the reader quits a question.
 */
public class AdvertQaQuitTip extends DialogTexts {
    private String readTip;
    private String giveTip;

    public String getReadTip() {
        return readTip;
    }

    public String getGiveTip() {
        return giveTip;
    }
}
