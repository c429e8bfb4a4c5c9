package com.meltara.speech.voicereadsdk.bean;

/**
 * The ad an experience page runs, whether it came as a single ad or a multiple-reward ad.
 */
public interface IAdData {
    String getTagId();

    String getAdId();

    String getLogId();

    String getPackageName();

    String getAdName();

    String getIconUrl();

    String getDownloadUrl();

    String getAdContent();

    float getIcpmOne();

    float getIcpmTwo();

    boolean isExperience();
}
