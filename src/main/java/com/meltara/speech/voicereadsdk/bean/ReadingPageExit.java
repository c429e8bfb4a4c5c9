package com.meltara.speech.voicereadsdk.bean;

/**
 * Texts of the dialog shown when a new reader leaves the reading page.
 */
public class ReadingPageExit {
    public String title;
    public String defaultReward;
    public String tip;
    public String content;
    public String button;
    public String cancelButton;
}
