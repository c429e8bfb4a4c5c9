/*
 * Runs the voice SDK under Robolectric against a local test server, loads one ad, shows it from a
 * plain host activity, then taps the record button on the opened SpeechVoiceOpenActivity. After
 * each step it prints the page's tip, content and submit-button texts. Callbacks posted to the
 * main looper run only when the test idles it, so each wait polls in 10 ms sleeps with idle() in
 * between. idleFor later advances the looper clock so that timed steps on the page fire.
 */
package app.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.StandInServer;

/** An app shows an open-red-package ad; the reader taps the record button. Prints each state. */
@RunWith(RobolectricTestRunner.class)
public class OpenPageExample {
    /**
     * Set once the open page is built; print and text read from it, so neither may run before the
     * page exists.
     */
    private SpeechVoiceOpenActivity page;

    /**
     * One line per step: the three texts, " (hidden)" when the submit button is not VISIBLE
     * (INVISIBLE and GONE both count), and ", page closed" once finish() has been called on the
     * page.
     */
    private void print(String step) {
        System.out.println("D4 " + step + ": tip \"" + text(R.id.xlx_voice_detail_ad_tip) + "\", text \""
            + text(R.id.xlx_voice_detail_ad_content) + "\", button \"" + text(R.id.xlx_voice_open_submit) + "\""
            + (page.findViewById(R.id.xlx_voice_open_submit).getVisibility() == View.VISIBLE ? "" : " (hidden)")
            + (page.isFinishing() ? ", page closed" : ""));
    }

    /**
     * Casts straight to TextView, so an id the page layout lacks throws a NullPointerException
     * instead of giving an empty string.
     */
    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        // The address start() returns becomes the server URL that each /voice/ call is posted to.
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("demo-app", "demo-secret", server.start()));
        // Registers the ad audio URL with the shadow MediaPlayer, 3000 ms long with no preparation
        // delay, so the page can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url + "/audio/open.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        // Only the error path prints; success is found by polling the manager's adDetail below.
        manager.getSingleAdDetail(new AdSlot("user-1", "reading"), "", new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) {
            }

            @Override
            public void onAdLoadError(int code, String message) {
                System.out.println("D4 onAdLoadError " + code + " " + message);
            }
        });
        // Stops once the manager holds the ad detail, or after 300 rounds of about 10 ms each.
        for (int i = 0; i < 300 && manager.adDetail == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // showVoiceAd starts the ad page from a running activity, so a bare Activity taken through
        // setup() stands in as the host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showVoiceAd(host, new VoiceAdListener() {
            @Override
            public void onAdShow() {
                System.out.println("D4 onAdShow");
            }

            @Override
            public void onRewardVerify(String tagId, float cpmPrice, int stepNum) {
            }
        });
        // Robolectric records started activities without launching them, so the intent is read
        // from the host's shadow and the page is built from it with the same extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        System.out.println("D4 showVoiceAd opened " + intent.getComponent().getClassName());
        page = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, intent).setup().get();
        print("opened");

        View record = page.findViewById(R.id.xlx_voice_detail_record_btn);
        // A DOWN then UP pair at (0, 0), both with time 0, makes one tap for the record view's
        // touch handling.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        print("record tapped");
        // Polls until the submit button is no longer VISIBLE, for at most 300 rounds.
        for (int i = 0; i < 300 && page.findViewById(R.id.xlx_voice_open_submit).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("verified, voice prompt read");
        // Advances the main looper clock by 500 ms and runs everything due in that time; the
        // second call advances 1000 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        print("voice done");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        print("next step");
        server.stop();
    }
}
