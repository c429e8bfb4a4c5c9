/*
 * Robolectric tests for the voice-open ad page. Each test points the SDK at a fresh StandInServer
 * and loads an ad detail through open(). That helper shows the ad from a bare host Activity and
 * builds SpeechVoiceOpenActivity from the intent the host started. Tests then tap the record
 * button or press back, and check the tip text, view states, whether the page is finishing and
 * which requests reached the server. Posted and delayed work on the main looper runs only when the
 * test idles it, so await and idleFor drive all timing.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OpenPageTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        // start() must run first because its returned address becomes the SDK's server setting.
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", "secret", server.start()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep each, so it waits about 5 s at most. Idling the
     * main looper on each pass lets callbacks posted from network threads run. The final assert
     * fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Loads the open-package ad and shows it as the host app does. */
    private SpeechVoiceOpenActivity open() throws InterruptedException {
        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        // Cleared so that the wait below can only end on this load's result, not on a detail left
        // from earlier.
        manager.adDetail = null;
        manager.getSingleAdDetail(new AdSlot("user-1", "reading"), "", new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) {
            }

            @Override
            public void onAdLoadError(int code, String message) {
            }
        });
        // The listener callbacks are empty, so this wait on adDetail is the only signal that
        // loading finished.
        await(() -> manager.adDetail != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showVoiceAd(host, null);
        // getNextStartedActivity takes the intent showVoiceAd started, and setup() runs the page
        // through create, start and resume.
        return Robolectric.buildActivity(SpeechVoiceOpenActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void tap(View view) {
        // Raw DOWN and UP events at (0,0) reach the view's touch handling, which performClick
        // would bypass.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedRecordPlaysThePromptAndAdvances() throws Exception {
        // Registers the audio URL as a 3000 ms clip with no preparation delay, so idleFor(3000)
        // below plays it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url + "/audio/open.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        SpeechVoiceOpenActivity page = open();
        View record = page.findViewById(R.id.xlx_voice_detail_record_btn);
        tap(record);
        assertEquals("Checking...", text(page, R.id.xlx_voice_detail_ad_tip));
        await(() -> page.findViewById(R.id.xlx_voice_open_submit).getVisibility() == View.GONE);
        assertTrue(server.takeRequest("/voice/verifyVoiceOpen").getBody().readUtf8().contains("log-1001"));
        // The text is read out with the voice, which goes on after it.
        Spanned content = (Spanned) ((TextView) page.findViewById(R.id.xlx_voice_detail_ad_content)).getText();
        // The colour span already reaches the end of the text while the tip still reads
        // "Checking...", because the audio is still playing.
        assertEquals(content.length(), content.getSpanEnd(content.getSpans(0, content.length(), ForegroundColorSpan.class)[0]));
        assertEquals("Checking...", text(page, R.id.xlx_voice_detail_ad_tip));

        // Advancing 3000 ms ends the clip, which is what turns the tip into the result and
        // disables the record button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("Opened: 10 coins are yours", text(page, R.id.xlx_voice_detail_ad_tip));
        assertFalse(record.isEnabled());
        // The page finishes only after a further 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedVerifyResetsTheRecordAndShowsTheTip() throws Exception {
        SpeechVoiceOpenActivity page = open();
        View record = page.findViewById(R.id.xlx_voice_detail_record_btn);
        // A path the stand-in has no file for answers 404.
        SpeechVoiceSdk.init(page, new VoiceConfig("app-1", "secret", server.url + "/img"));
        tap(record);
        await(() -> text(page, R.id.xlx_voice_detail_ad_tip).equals("Not opened, tap again"));
        assertTrue(record.isEnabled());

        // With the server down the request cannot connect, which gives the no-network tip instead
        // of the not-opened one.
        server.stop();
        tap(record);
        await(() -> text(page, R.id.xlx_voice_detail_ad_tip).equals("No network, tap again"));
        assertTrue(record.isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.xlx_voice_open_submit).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void exitDialogConfirmAdvancesAndCancelExits() throws Exception {
        SpeechVoiceOpenActivity page = open();
        // The first dialog's confirm keeps the guide off and finishes the page. The second page's
        // cancel also finishes, and reports adClose with the ad id.
        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertFalse(page.openPackagePage.guideEnabled);
        assertTrue(page.isFinishing());

        // open() clears adDetail again, so this second page comes from a fresh load.
        SpeechVoiceOpenActivity other = open();
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_cancel).performClick();
        assertTrue(other.isFinishing());
        assertTrue(server.takeRequest("/voice/adClose").getBody().readUtf8().contains("\"adId\":\"1001\""));
    }
}
