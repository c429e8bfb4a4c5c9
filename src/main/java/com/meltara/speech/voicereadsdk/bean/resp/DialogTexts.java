package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The texts every tip dialog shows: title, message, tip and button.
 */
public class DialogTexts {
    private String title;
    private String message;
    private String tip;
    private String button;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTip() {
        return tip;
    }

    public String getButton() {
        return button;
    }
}
