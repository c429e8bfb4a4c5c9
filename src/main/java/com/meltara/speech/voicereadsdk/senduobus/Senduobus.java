package com.meltara.speech.voicereadsdk.senduobus;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's own event bus: an EventBus apart from the app's default one.
 */
public class Senduobus extends EventBus {
    private static final Senduobus DEFAULT = new Senduobus();

    public static Senduobus getDefault() {
        return DEFAULT;
    }
}
