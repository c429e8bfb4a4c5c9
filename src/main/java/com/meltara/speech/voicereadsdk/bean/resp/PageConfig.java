/*
 * Settings in public fields, parsed from JSON and parcelled as JSON through CREATOR. The three
 * useServiceGuide flags stay false, and noviceGuidance stays 0, when the answer omits them.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * How the reading pages guide the reader.
 */
public class PageConfig extends JsonParcelable {
    public static final JsonCreator<PageConfig> CREATOR = new JsonCreator<>(PageConfig.class);

    /**
     * Null when the answer has no spotVoice object, so callers check it before reading
     * showNewUserGuide.
     */
    public SpotVoice spotVoice;
    public boolean useServiceGuideStartAudio;
    public boolean useServiceGuideFirstStepAudio;
    public boolean useServiceGuideSecondStepAudio;
    public int noviceGuidance;

    public static class SpotVoice {
        public boolean showNewUserGuide;
    }
}
