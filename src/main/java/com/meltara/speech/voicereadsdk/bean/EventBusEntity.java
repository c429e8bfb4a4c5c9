package com.meltara.speech.voicereadsdk.bean;

/**
 * An event the SDK's pages post to each other on Senduobus.
 */
public class EventBusEntity {
    public static final String CLOSE_VOICE = "close_voice";

    public final String type;

    public EventBusEntity(String type) {
        this.type = type;
    }

    /** Tells the page that plays voice to stop. */
    public static EventBusEntity createCloseVoice() {
        return new EventBusEntity(CLOSE_VOICE);
    }
}
