package com.meltara.speech.voicereadsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.GsonHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MallPageTest {
    private final StandInServer server = new StandInServer();
    private boolean loaded;
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", "secret-1", server.start()));
        // Every guide audio plays for a second on the host's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SpeechVoiceSdk.getAdManger().getSingleAdDetail(new AdSlot("user-1", "mall"), "", new VoiceAdLoadListener() {
            @Override public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) { loaded = true; }
            @Override public void onAdLoadError(int code, String message) { }
        });
        for (int i = 0; i < 500 && !loaded; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, null);
        opened = shadowOf(host).getNextStartedActivity();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static PageConfig config(boolean guide) {
        return GsonHolder.gson.fromJson("{\"spotVoice\":{\"showNewUserGuide\":" + guide + "},\"noviceGuidance\":1}", PageConfig.class);
    }

    /** Runs the main looper for this long, 100 ms at a time, so tasks posted meanwhile run too. */
    private static void idle(long millis) {
        for (long i = 0; i < millis; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Holds the record button for the given time, then the recogniser hears these texts. */
    private static void read(SpeechVoiceMallActivity page, long holdMillis, String... heard) {
        page.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        page.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, holdMillis, MotionEvent.ACTION_UP, 1, 1, 0));
        if (heard.length > 0) {
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        }
    }

    /**
     * The page opened for the loaded ad, once the server's page config has come: until then
     * animation frames wait for the clock, so no step moves on before it.
     */
    private ActivityController<SpeechVoiceMallActivity> openPage() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        ActivityController<SpeechVoiceMallActivity> controller = Robolectric.buildActivity(SpeechVoiceMallActivity.class, opened).setup();
        for (int i = 0; i < 500 && controller.get().chain.pageState.config == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /** Idles until the reading step (index 5) is entered, noting each step index seen on the way. */
    private static List<Integer> runToReading(SpeechVoiceMallActivity page) {
        List<Integer> seen = new ArrayList<>();
        for (int i = 0; i < 300 && page.chain.current != 5; i++) {
            idle(100);
            if (seen.isEmpty() || seen.get(seen.size() - 1) != page.chain.current) {
                seen.add(page.chain.current);
            }
        }
        return seen;
    }

    @Test
    public void showVoiceAdOpensTheMallPageWhoseStepsRunToTheEndCard() throws Exception {
        ActivityController<SpeechVoiceMallActivity> controller = openPage();
        SpeechVoiceMallActivity page = controller.get();
        assertEquals("【Tea Shop】", page.adNameView.getText().toString());
        assertEquals(2, page.rewardAdapter.getItemCount());
        // Tip, fade-in, ad info, voice image; the guide step moves on at once to the reading step.
        assertEquals(Arrays.asList(0, 1, 2, 3, 5), runToReading(page));
        assertEquals("3s | 关闭", page.closeView.getText().toString());
        assertFalse(page.closeView.isEnabled());
        idle(3000);
        assertEquals(" | 关闭", page.closeView.getText().toString());
        assertEquals(View.VISIBLE, page.closeSubtitleView.getVisibility());

        // Robolectric runs view animations, such as the coupon's flip, only on frames that move the
        // clock on by themselves.
        ShadowChoreographer.setPaused(false);
        read(page, 1000, "Fresh tea, every day!");
        assertEquals("Well read!", page.adDetailTipView.getText().toString());
        // The coupon flips, then the end card opens the mall landing page.
        idle(1000);
        assertTrue(page.chain.pageState.complete);
        assertEquals(SpeechVoiceMallLandingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A page restored after its steps completed does not run them again.
        controller.recreate();
        assertEquals(-1, controller.get().chain.current);
        assertEquals(View.VISIBLE, controller.get().bgImageView.getVisibility());
    }

    @Test
    public void aShortHoldOrAMisreadSloganLetsTheReaderTryAgain() throws Exception {
        SpeechVoiceMallActivity page = openPage().get();
        runToReading(page);
        read(page, 200);
        assertEquals("Not heard, read again", page.bottomTextGuideView.getText().toString());
        assertEquals(View.VISIBLE, page.bottomTextGuideView.getVisibility());
        page.bottomTextGuideView.setText("");
        read(page, 1000, "fresh coffee every day");
        assertEquals("Not heard, read again", page.bottomTextGuideView.getText().toString());
        assertTrue(page.recordButton.isEnabled());
        assertEquals(5, page.chain.current);
    }

    @Test
    public void theGuideRunsOnlyWhenTheConfigAsksForIt() throws Exception {
        SpeechVoiceMallActivity page = Robolectric.buildActivity(SpeechVoiceMallActivity.class, opened).setup().get();
        page.pageConfig = config(false);
        page.startChain(false, false);
        assertEquals(View.INVISIBLE, page.startMaskView.getVisibility());
        page.pageConfig = config(true);
        page.startChain(false, false);
        assertEquals(View.VISIBLE, page.startMaskView.getVisibility());
        // The skip flag shows the guide without a config; a failed recording then hides it.
        page.pageConfig = null;
        page.startChain(false, true);
        read(page, 200);
        assertEquals(View.INVISIBLE, page.secondStepView.getVisibility());
    }

    @Test
    public void aPageWithoutItsAdClosesAndAClosedPageMovesOnNoMore() throws Exception {
        assertTrue(Robolectric.buildActivity(SpeechVoiceMallActivity.class).create().get().isFinishing());
        ActivityController<SpeechVoiceMallActivity> controller = openPage();
        SpeechVoiceMallActivity page = controller.get();
        controller.pause().stop().destroy();
        // The tip step's 20 s timeout goes with the page.
        idle(21000);
        assertFalse(page.chain.pageState.complete);
    }

    @Test
    public void theMicrophoneIsAskedForAndADenialIsReportedAndOpensTheSettings() throws Exception {
        SpeechVoiceMallActivity page = Robolectric.buildActivity(SpeechVoiceMallActivity.class, opened).setup().get();
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertEquals("{\"status\":0}", server.takeRequest("/voice/voiceAuth").getBody().readUtf8());
    }
}
