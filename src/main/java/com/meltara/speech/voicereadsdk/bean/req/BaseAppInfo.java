/*
 * Has only setters, so its values are read only when the whole object is turned into the request
 * body. Any field that was not set stays null.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * An ad app event the voice server records, sent as a request body.
 */
public class BaseAppInfo {
    private String adId;
    private String logId;
    private String tagId;
    private String fromPage;
    private String titleId;
    private String sloganId;
    private String pageId;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setSloganId(String sloganId) {
        this.sloganId = sloganId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
