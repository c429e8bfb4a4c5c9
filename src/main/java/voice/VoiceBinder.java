package voice;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/** Binds the platform's speech recogniser to a page; its callback hears what it recognises. */
public class VoiceBinder {
    public VoiceCallback callback;
    private SpeechRecognizer recognizer;

    public void bind(Context context) {
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(callback);
    }

    public void start() {
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
    }

    /** Ends the listening; the callback hears the result. */
    public void stop() {
        recognizer.stopListening();
    }

    public void cancel() {
        recognizer.cancel();
    }

    public void unbind() {
        recognizer.destroy();
    }
}
