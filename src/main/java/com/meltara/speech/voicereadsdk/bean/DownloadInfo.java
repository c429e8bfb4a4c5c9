/*
 * A mutable holder: callers fill it through setters and read it back through getters, and any
 * field never set stays null.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * One app download: what it is, where from and where it is saved.
 */
public class DownloadInfo {
    private String title;
    private String url;
    private String description;
    private String adId;
    private String packageName;
    private String logId;
    private String tagId;
    private String savePath;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The description can be set but has no getter here, so nothing in this class hands it back.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getLogId() {
        return logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Null until setSavePath is called, because no default location is derived from the other
     * fields.
     */
    public String getSavePath() {
        return savePath;
    }
}
