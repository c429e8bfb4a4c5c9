package com.meltara.speech.voicereadsdk.bean;

/**
 * A web page download's progress, sent to the page's script as JSON.
 */
public class WebDownloadInfoBean {
    private String adName;
    private String packageName;
    private String progress;
    private boolean completed;

    public WebDownloadInfoBean(String adName, String packageName, String progress, boolean completed) {
        this.adName = adName;
        this.packageName = packageName;
        this.progress = progress;
        this.completed = completed;
    }
}
