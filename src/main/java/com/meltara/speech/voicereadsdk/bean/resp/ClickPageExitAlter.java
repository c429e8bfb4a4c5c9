package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the dialog shown when the reader leaves the red package page.
 */
public class ClickPageExitAlter extends DialogTexts {
    private String giveTip;

    public String getGiveTip() {
        return giveTip;
    }
}
