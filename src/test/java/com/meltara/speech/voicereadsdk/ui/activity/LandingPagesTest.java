/*
 * Drives the SDK's landing pages under Robolectric against a local HTTP server. setUp starts the
 * server, points the SDK at its URL, resets the download state and stores a parsed ad on the voice
 * manager; open then passes that ad to each page as its "data" extra. The fuzzy, clock and popup
 * pages are checked for fetching the over page by log id and showing its button text. The fuzzy
 * page's button is checked for running a download through FileDownloader's service. The mall
 * page's countdown, skip and buy controls are checked after a proxy replaces its ExoPlayer.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.GsonHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LandingPagesTest {
    /**
     * Started in setUp and stopped in tearDown. Its URL becomes the SDK's base URL and also
     * replaces the S/ prefix in the ad's links, so the apk and the goods video are served from it.
     */
    private final StandInServer server = new StandInServer();
    private Application app;
    private SingleAdDetailResult ad;
    /**
     * Names of the methods called on the proxy player, in call order; position is what that proxy
     * answers for getCurrentPosition, and tick sets it.
     */
    private final List<String> playerCalls = new ArrayList<>();
    private long position;
    /**
     * URI of the media item the page's real player was given, saved before the proxy replaces that
     * player.
     */
    private String videoUri;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String url = server.start();
        SpeechVoiceSdk.init(app, new VoiceConfig("app-1", "secret", url));
        // The static task map is cleared so a download task from an earlier test does not carry
        // over into this one.
        AppDownloadTask.tasksByKey.clear();
        // Each test starts the download service anew, whichever test used it before.
        FileDownloader.setup(app);
        FileDownloader.getImpl().unBindService();
        // Single-quoted JSON in which every "S/" becomes the server URL, e.g. S/apk/reader.apk
        // becomes <url>/apk/reader.apk. videoDuration 15 and delaySecondClose 3 drive the mall
        // countdown values asserted below.
        ad = GsonHolder.gson.fromJson(("{adId:'1001',logId:'log-1',adName:'Reader',adContent:'Read aloud',"
            + "packageName:'com.example.reader',downloadUrl:'S/apk/reader.apk',videoDuration:15,delaySecondClose:3,"
            + "advertGoods:{buyUrl:'https://shop.example/tea',videoPath:'S/video/goods.mp4',goodsName:'Tea'}}")
            .replace("S/", url + "/"), SingleAdDetailResult.class);
        SpeechVoiceManager.getVoiceManager().adDetail = ad;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        FileDownloader.getImpl().unBindService();
        // FileProvider keeps the roots it read, this test's files folder among them, for the next test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private <T extends Activity> T open(Class<T> page) {
        // setup() runs the page through create, start and resume before it is returned, so the
        // over page request has already been made when a test gets the page.
        return Robolectric.buildActivity(page, new Intent(app, page).putExtra("data", ad)).setup().get();
    }

    /**
     * Polls at most 500 times. Each pass sleeps 10 ms of real time so server replies can arrive,
     * then advances the paused main looper by 10 ms so posted callbacks run. After about 5 s it
     * returns without failing, so the assertions that follow report any timeout.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static String text(Activity page) {
        return ((TextView) page.findViewById(R.id.xlx_voice_tv_download)).getText().toString();
    }

    @Test
    public void overPagePagesAskForTheirOverPageAndShowItsButton() throws Exception {
        SpeechVoiceFuzzyLandingActivity fuzzy = open(SpeechVoiceFuzzyLandingActivity.class);
        SpeechVoiceClockLandingActivity clock = open(SpeechVoiceClockLandingActivity.class);
        SpeechVoicePopupWindowLandingActivity popup = open(SpeechVoicePopupWindowLandingActivity.class);
        // The three requests run at the same time, so the test waits for all three results before
        // asserting, whatever order the replies come back in.
        waitFor(() -> fuzzy.overPageResult != null && clock.overPageResult != null && popup.overPageResult != null);
        assertEquals("Open the app", text(fuzzy));
        assertEquals("Open the app", text(clock));
        assertTrue(popup.popupWindow.isShowing());
        assertEquals("Open the app", ((TextView) popup.popupWindow.getContentView()).getText().toString());
        // One request per page opened, and each must carry the ad's logId.
        for (int i = 0; i < 3; i++) {
            assertTrue(server.takeRequest("/voice/getOverPage").getBody().readUtf8().contains("\"logId\":\"log-1\""));
        }
        // A page made again from its intent shows the over page it kept without asking again.
        assertEquals("Open the app", text(Robolectric.buildActivity(SpeechVoiceClockLandingActivity.class, clock.getIntent()).setup().get()));
        assertEquals("Open the app", text(Robolectric.buildActivity(SpeechVoiceFuzzyLandingActivity.class, fuzzy.getIntent()).setup().get()));
    }

    @Test
    public void fuzzyButtonDownloadsWithLoadingAndTheOverPageTextsFollowTheDownload() throws Exception {
        SpeechVoiceFuzzyLandingActivity fuzzy = open(SpeechVoiceFuzzyLandingActivity.class);
        SpeechVoicePopupWindowLandingActivity popup = open(SpeechVoicePopupWindowLandingActivity.class);
        waitFor(() -> fuzzy.overPageResult != null && popup.overPageResult != null);
        List<String> events = new ArrayList<>();
        // This listener records when the apk has been fully fetched, which is what the later
        // waitFor blocks on.
        fuzzy.downloadTask.addListener(new AppDownloadTask.DownloadListener() {
            @Override public void onDownloadComplete() { events.add("complete"); }
            @Override public void onProgress(int progress) { }
            @Override public void onInstalled(String packageName) { }
        });
        fuzzy.downloadButton.performClick();
        // The dialog is kept here because the page sets loadingHandle to null on completion, as
        // checked below.
        Dialog loading = fuzzy.loadingHandle;
        assertTrue(loading.isShowing());
        Intent service = null;
        // Robolectric records the start of the download service but does not run it. The test
        // polls up to about 5 s for that intent, then builds and starts the service itself so
        // FileDownloader can fetch the apk.
        for (int i = 0; i < 500 && service == null; i++) {
            Thread.sleep(10);
            service = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        waitFor(() -> events.contains("complete"));
        assertNull(fuzzy.loadingHandle);
        assertFalse(loading.isShowing());
        assertEquals("Open the app", text(fuzzy));
        assertFalse(popup.popupWindow.isShowing());
        TextView popupText = (TextView) popup.popupWindow.getContentView();
        assertEquals("Open the app", popupText.getText().toString());
        // Clearing earlier starts makes getNextStartedActivity return the activity launched by the
        // popup click, which carries the APK MIME type for installing.
        shadowOf(app).clearNextStartedActivities();
        popupText.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    /**
     * Records the media URI of the page's player, releases that player and swaps in a dynamic
     * proxy. The proxy logs each method name and answers getCurrentPosition with position; every
     * other method returns null.
     */
    private SpeechVoiceMallLandingActivity mallWithFakePlayer() {
        SpeechVoiceMallLandingActivity mall = open(SpeechVoiceMallLandingActivity.class);
        videoUri = mall.videoPlayer.player.getCurrentMediaItem().localConfiguration.uri.toString();
        mall.videoPlayer.player.release();
        mall.videoPlayer.player = (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class}, (p, m, a) -> {
            playerCalls.add(m.getName());
            return m.getName().equals("getCurrentPosition") ? position : null;
        });
        return mall;
    }

    /**
     * Sets the playback position, then advances the main looper 200 ms so the page's periodic
     * update reads it. Returns the countdown text plus the skip and buy visibility codes, where 0
     * is VISIBLE and 8 is GONE.
     */
    private String tick(SpeechVoiceMallLandingActivity mall, long at) {
        position = at;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return mall.countdownText.getText() + " skip " + mall.skipView.getVisibility() + " buy " + mall.actionView.getVisibility();
    }

    @Test
    public void countdownShowsSkipAndBuyAfterTheCloseDelayAndEndsAtTheVideoDuration() {
        SpeechVoiceMallLandingActivity mall = mallWithFakePlayer();
        assertEquals("Tea", ((TextView) mall.findViewById(R.id.xlx_voice_tv_goods_name)).getText().toString());
        // At 1000 ms of 15 s, 15 - 1 = 14S remain, and both controls stay gone until the 3 s close
        // delay has passed.
        assertEquals("14S skip 8 buy 8", tick(mall, 1000));
        // At 3000 ms the close delay is reached: 12S are left and skip and buy both show.
        assertEquals("12S skip 0 buy 0", tick(mall, 3000));
        // At 15000 ms the full duration has played: the text is 0S, skip is hidden, buy stays and
        // the page pauses the player.
        assertEquals("0S skip 8 buy 0", tick(mall, 15000));
        assertEquals(View.GONE, mall.countdownText.getVisibility());
        assertTrue(playerCalls.contains("pause"));
        playerCalls.clear();
        // Once the countdown has ended, a further tick makes no call to the player.
        tick(mall, 16000);
        assertTrue(playerCalls.isEmpty());
    }

    @Test
    public void skipEndsTheVideoAndBuyOpensTheGoodsLink() throws Exception {
        SpeechVoiceMallLandingActivity mall = mallWithFakePlayer();
        assertEquals(ad.advertGoods.getVideoPath(), videoUri);
        mall.skipView.performClick();
        // After a skip the text stays at 15S and the countdown is gone, although the position
        // moves on to 5000 ms; only buy remains visible.
        assertEquals("15S skip 8 buy 0", tick(mall, 5000));
        assertEquals(View.GONE, mall.countdownText.getVisibility());
        mall.actionView.performClick();
        // Buying opens SpeechWebViewActivity on the goods buyUrl and sends a track request to the
        // server.
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeechWebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("https://shop.example/tea", buy.getStringExtra("url"));
        assertNotNull(server.takeRequest("/voice/track"));
    }
}
