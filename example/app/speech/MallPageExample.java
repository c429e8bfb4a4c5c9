package app.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import standin.StandInServer;

/** An app's part: load a mall ad and show it; the reader reads its slogan on the mall page. */
@RunWith(RobolectricTestRunner.class)
public class MallPageExample {
    /**
     * Both callbacks set this, so the wait ends on an error as well as on success.
     */
    private boolean loaded;

    /** The texts of the visible views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. A TextView is not a ViewGroup, so the recursion below never
        // runs for it.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("demo-app", "demo-secret", server.start()));
        // The host's media player plays every guide audio for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SpeechVoiceSdk.getAdManger().getSingleAdDetail(new AdSlot("user-1", "mall"), "", new VoiceAdLoadListener() {
            @Override public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) { loaded = true; }
            @Override public void onAdLoadError(int code, String message) { loaded = true; }
        });
        // Up to 300 rounds of a 10 ms sleep and a looper drain.
        for (int i = 0; i < 300 && !loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener is passed. The page is read back as the next activity the host started.
        SpeechVoiceSdk.getAdManger().showVoiceAd(app, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("D3 showVoiceAd opened " + intent.getComponent().getShortClassName());

        // Animation frames wait for the clock until the page config has come.
        ShadowChoreographer.setPaused(true);
        // The page is built while frames are paused, so its animations cannot run before the
        // config has arrived.
        SpeechVoiceMallActivity page = Robolectric.buildActivity(SpeechVoiceMallActivity.class, intent).setup().get();
        // Polls in 10 ms steps until the page config has come in, for at most 300 rounds.
        for (int i = 0; i < 300 && page.chain.pageState.config == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("   texts " + texts(page.findViewById(android.R.id.content)));
        // step holds the last printed index. Starting at -2 makes the first pass print the opening
        // step, as long as the chain's current index differs from -2.
        int step = -2;
        for (int i = 0; i < 300 && !page.chain.pageState.complete; i++) {
            if (page.chain.current != step) {
                step = page.chain.current;
                System.out.println("   step " + step + " " + page.chain.steps.get(step).getClass().getSimpleName());
            }
            // Checked every round, so the touch and the result are sent again on each 100 ms slice
            // while the chain stays on step 5 with close enabled.
            if (step == 5 && page.closeView.isEnabled()) {
                System.out.println("   close shows \"" + page.closeView.getText() + "\"; the reader holds the button and reads");
                ShadowChoreographer.setPaused(false);
                // downTime 0 with event times 0 and 1000 gives a one-second press at (1, 1) with
                // no meta state.
                page.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                page.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
                Bundle results = new Bundle();
                results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("fresh tea every day")));
                // The result goes to the most recently created recognizer, so the touch above must
                // have created it.
                shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
                System.out.println("   tip \"" + page.adDetailTipView.getText() + "\"");
            }
            // 100 ms of simulated time per round; 300 rounds allow at most 30 s for the chain to
            // complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("   complete " + page.chain.pageState.complete + ", rewards " + page.rewardList
            + ", then opened " + shadowOf(page).getNextStartedActivity().getComponent().getShortClassName());
        server.stop();
    }
}
