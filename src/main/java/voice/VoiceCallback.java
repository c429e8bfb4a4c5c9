package voice;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;

/** Hands what the speech recogniser heard, or that it heard nothing, to the mall controller. */
public class VoiceCallback implements RecognitionListener {
    public final MallController controller;

    public VoiceCallback(MallController controller) {
        this.controller = controller;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        controller.onResults(texts != null ? texts : Collections.emptyList());
    }

    @Override
    public void onError(int error) {
        controller.onResults(Collections.emptyList());
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
