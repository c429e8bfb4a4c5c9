package com.meltara.speech.voicereadsdk.entrance;

/**
 * What the app hears of a voice ad load, on the main thread.
 */
public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount);

    void onAdLoadError(int code, String message);
}
