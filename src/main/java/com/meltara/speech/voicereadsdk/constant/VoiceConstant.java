package com.meltara.speech.voicereadsdk.constant;

public final class VoiceConstant {
    /** The envelope code of a voice API answer that succeeded. */
    public static final int SUCCESS_CODE = 200;
    /** The code of an ApiError when no answer came. */
    public static final int NET_ERROR_CODE = -1;
    /** The code of an ApiError when the answer could not be parsed. */
    public static final int PARSE_ERROR_CODE = -2;

    private VoiceConstant() {
    }
}
