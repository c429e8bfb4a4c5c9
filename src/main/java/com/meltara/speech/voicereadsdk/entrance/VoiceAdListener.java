package com.meltara.speech.voicereadsdk.entrance;

/**
 * What the app hears of a shown voice ad.
 */
public interface VoiceAdListener {
    void onAdShow();

    void onRewardVerify(String tagId, float cpmPrice, int stepNum);
}
