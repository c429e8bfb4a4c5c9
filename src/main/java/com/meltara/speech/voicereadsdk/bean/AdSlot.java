package com.meltara.speech.voicereadsdk.bean;

/**
 * Where the app shows a voice ad: its user and the ad resource.
 */
public class AdSlot {
    private String mediaUserId;
    private String resourceId;

    public AdSlot(String mediaUserId, String resourceId) {
        this.mediaUserId = mediaUserId;
        this.resourceId = resourceId;
    }

    public String getMediaUserId() {
        return mediaUserId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
