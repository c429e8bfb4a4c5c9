package audio;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

public final class GuideControllerFactory {
    private GuideControllerFactory() {
    }

    /** A new controller that reads bundled audio through the SDK's context. */
    public static GuideController create() {
        return new GuideController(SpeechVoiceManager.getVoiceManager().context);
    }
}
