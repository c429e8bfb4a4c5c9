package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.SAAdLoadListener;
import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAd;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAdInteractionListener;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import ad.banner.BannerAdController;
import ads.splash.SplashAdPresenter;
import app.ads.util.AdContext;
import app.ads.util.AdReporter;
import app.ads.util.AdSdkInitializer;
import app.ads.util.TaskExecutor;
import app.pelvodex.PelvoDexAdView;
import app.sdk.SdkConfig;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Started in setUp and stopped in tearDown; takeRequest hands back the requests recorded for a
     * path.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Holds events in arrival order, and assertions compare exact indices and whole lists. JUnit
     * builds a fresh test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        SdkConfig.setServerUrl(server.start());
        // The host's media player knows the stand-in's video, 5 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url + "/video/ad.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // setup() takes the activity through create, start and resume, so views added to the
        // container get attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the main looper until an event with this prefix has arrived. */
    private String await(String prefix) throws InterruptedException {
        // Allows up to 500 rounds: each idle runs callbacks posted to the main thread, and each 10
        // ms sleep lets background work such as network replies finish. The first matching event
        // in list order wins, so a test that awaits the same prefix twice clears events in
        // between.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    /** Records every callback of the SDK's listeners as a line in events. */
    private class Listener<A> implements SAAdLoadListener<A>, SABannerAdInteractionListener,
            SASplashAdInteractionListener, SAPelvoDexAdInteractionListener {
        /**
         * Set by onAdLoaded; tests read it after await("loaded") to attach the interaction
         * listener.
         */
        A ad;

        @Override public void onAdLoaded(A ad) {
            this.ad = ad;
            events.add("loaded");
        }
        @Override public void onError(String message) { events.add("error " + message); }
        @Override public void onShowError(String message) { events.add("showError " + message); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onAdSkip() { events.add("skip"); }
        @Override public void onAdTimeOver() { events.add("timeOver"); }
        @Override public void onRenderSuccess(View adView) { events.add("rendered"); }
        @Override public void onRenderFail(int code, String message) { events.add("renderFail " + code); }
    }

    /**
     * Adds the splash load interface, so one object serves as both load and interaction listener.
     */
    private class SplashListener extends Listener<SASplashAd> implements SASplashAdLoadListener {
    }

    private class BannerListener extends Listener<SABannerAd> implements SABannerAdLoadListener {
    }

    @Test
    public void initSetsDeviceFieldsKeepsFirstTimeAndReports() throws Exception {
        // Opened before init, so the test reads the same file the SDK writes.
        SharedPreferences prefs = activity.getSharedPreferences("adalliancesdk", 0);
        AdSdkInitializer.getInstance().initWithContext("app-1", activity, new SAAllianceAdInitParams());
        String first = prefs.getString("onetime", "");
        assertEquals("app-1", SdkConfig.getAppId());
        // The device id must be exactly 32 upper-case hex characters.
        assertTrue(AdReporter.deviceId.matches("[0-9A-F]{32}"));
        assertTrue(AdReporter.sessionId.startsWith(AdReporter.deviceId));
        assertNotNull(server.takeRequest("/event"));
        assertNotNull(server.takeRequest("/stats"));
        // The pause lets a newly derived "onetime" value differ from the first, so the equality
        // check below shows that the first value was kept rather than rewritten.
        Thread.sleep(5);
        // A second init, this time with null params, must still work and then fetch /config.
        AdSdkInitializer.getInstance().initWithContext("app-1", activity, null);
        assertEquals(first, prefs.getString("onetime", ""));
        assertNotNull(server.takeRequest("/config"));
    }

    private SplashAdPresenter splash(String posId, SplashListener listener) {
        // Building the presenter starts the load itself; callers only wait for "loaded".
        return new SplashAdPresenter(1, new WeakReference<>(activity), container, 3000,
            new SAAllianceAdParams(posId), listener, new AdContext());
    }

    /** A splash ad loaded, given the recording listener and shown in the container. */
    private SplashAdPresenter shownSplash(String posId) throws Exception {
        SplashListener listener = new SplashListener();
        SplashAdPresenter presenter = splash(posId, listener);
        // Order matters: the interaction listener is attached before show, so "show" lands at
        // index 1, right after "loaded".
        await("loaded");
        listener.ad.setSplashAdInteractionListener(listener);
        presenter.show(container);
        return presenter;
    }

    @Test
    public void splashCountsDownFromFiveToTimeOver() throws Exception {
        SplashAdPresenter presenter = shownSplash("splash-image");
        // The first tick is due at uptime 1000 ms, which Robolectric's clock has not reached yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, container.getChildCount());
        // Clock trace: after 1 s the text reads 5, after 5 s it reads 1, and after 6 s it reads 0
        // and the last event is timeOver.
        assertEquals("5 跳过", presenter.countDownText.getText().toString());
        assertEquals("show", events.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1 跳过", presenter.countDownText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0 跳过", presenter.countDownText.getText().toString());
        assertEquals("timeOver", events.get(events.size() - 1));
        assertEquals("120", presenter.getPrice());
    }

    @Test
    public void splashSkipStopsTheCountdownAndReports() throws Exception {
        SplashAdPresenter presenter = shownSplash("splash-image");
        presenter.countDownText.performClick();
        // Ten more seconds prove the countdown stopped: skip stays the last event and no timeOver
        // follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("skip", events.get(events.size() - 1));
        RecordedRequest report;
        // Each pass takes one recorded /report request, and the loop ends only on a body carrying
        // event 8 with count 1 and reason 1.
        do {
            report = server.takeRequest("/report");
        } while (!report.getBody().readUtf8().contains("\"event\":8,\"count\":1,\"reason\":1"));
    }

    @Test
    public void splashVideoLoadsWithoutPreloadAndShowsTheVideo() throws Exception {
        // The load is heard once, for the first of the server's two ads, with that ad's price.
        SplashAdPresenter[] loading = new SplashAdPresenter[1];
        loading[0] = splash("splash-video", new SplashListener() {
            // Overrides without calling super, so neither "loaded" nor the ad field is recorded,
            // only the price.
            @Override public void onAdLoaded(SASplashAd ad) { events.add("price " + loading[0].getPrice()); }
        });
        assertEquals("price 150", await("price"));
        // Clears the price event, so the indices checked for the second presenter start fresh.
        events.clear();
        SplashAdPresenter presenter = shownSplash("splash-video");
        assertEquals(View.VISIBLE, presenter.videoContainer.getVisibility());
        assertEquals(View.GONE, presenter.imageView.getVisibility());
        // Robolectric's VideoView prepares nothing, so the host prepares the video as a device's would.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(shadowOf(presenter.videoView).getVideoURIString());
        player.prepare();
        shadowOf(presenter.videoView).getOnPreparedListener().onPrepared(player);
        // Six seconds is past the 5000 ms duration registered in setUp, so the countdown reaches
        // timeOver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("timeOver", events.get(events.size() - 1));
    }

    @Test
    public void noFillAndServerErrorsReachTheLoadListener() throws Exception {
        splash("nofill", new SplashListener());
        assertEquals("error 无填充", await("error"));
        // Without this clear, await("error") would return the no-fill error again.
        events.clear();
        splash("unknown-position", new SplashListener());
        assertTrue(await("error").startsWith("error response code error: 404"));
    }

    private BannerAdController banner(String posId, BannerListener listener) {
        return new BannerAdController(2, new WeakReference<>(activity), container,
            new SAAllianceAdParams(posId), listener, new AdContext());
    }

    @Test
    public void bannerShowsAndCloseRemovesIt() throws Exception {
        BannerListener listener = new BannerListener();
        BannerAdController controller = banner("banner", listener);
        await("loaded");
        listener.ad.setBannerAdInteractionListener(listener);
        controller.show(container);
        assertEquals(1, container.getChildCount());
        assertEquals("show", events.get(1));
        // A click on the banner view and then on closeView must yield exactly click and close, and
        // the close removes the view.
        container.getChildAt(0).performClick();
        controller.closeView.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded, show, click, close]", events.toString());
    }

    @Test
    public void bannerWhoseImageFailsReportsALoadError() throws Exception {
        // The ad loads, but its image fails, so the failure reaches the load listener as an error.
        banner("banner-no-image", new BannerListener());
        assertEquals("error 素材加载失败", await("error"));
    }

    @Test
    public void bannerWithAnUnknownTemplateFailsToShow() throws Exception {
        BannerAdController controller = banner("banner-unknown-template", new BannerListener());
        await("loaded");
        // Showing an unknown template reports a show error and adds no view to the container.
        controller.show(container);
        assertEquals("showError Show failure", await("showError"));
        assertEquals(0, container.getChildCount());
    }

    /**
     * A field rather than a local, so tests can reach the loader it records after feed() returns.
     */
    private final AdContext feedContext = new AdContext();

    private SAPelvoDexAd feed(String posId) throws Exception {
        // The listener attaches itself for interaction events before calling super, so events
        // raised during rendering are caught. It also puts the rendered view into the container,
        // after which "show" follows "rendered".
        class FeedListener extends Listener<SAPelvoDexAd> implements SAPelvoDexAdLoadListener {
            @Override public void onAdLoaded(SAPelvoDexAd ad) {
                ad.setPelvoDexAdInteractionListener(this);
                super.onAdLoaded(ad);
            }
            @Override public void onRenderSuccess(View adView) {
                super.onRenderSuccess(adView);
                container.addView(adView);
            }
        }
        FeedListener listener = new FeedListener();
        // Construction starts the load; the object is reached later only through
        // feedContext.loader.
        new PelvoDexAdView(3, new WeakReference<>(activity), new SAAllianceAdParams(posId), listener, feedContext);
        await("rendered");
        return listener.ad;
    }

    @Test
    public void expressFeedRendersAndItsDislikeMenuCloses() throws Exception {
        SAPelvoDexAd ad = feed("feed-image");
        assertEquals("[loaded, rendered, show]", events.toString());
        assertEquals(10, ad.getAdMode());
        assertEquals(3, ad.getAdInteractionType());
        // Clicking the "more" selector opens a popup, idle lets it appear, and clicking its
        // content closes the ad.
        container.findViewById(com.alliance.ssp.ad.R.id.iv_nm_express_feed_ad_more_selector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void expressFeedVideoMapsToVideoModeAndDownloadInteraction() throws Exception {
        SAPelvoDexAd ad = feed("feed-video");
        assertEquals(40, ad.getAdMode());
        assertEquals(4, ad.getAdInteractionType());
        // Idling lets any further items render; the list still holds only three events.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first of the server's two items is rendered.
        assertEquals("[loaded, rendered, show]", events.toString());
        // Once the ad is gone, no player is left behind.
        container.removeAllViews();
        // The loader kept in the context is the PelvoDexAdView, whose mediaPlayer must be null
        // once its views are removed.
        assertNull(((PelvoDexAdView) feedContext.loader).mediaPlayer);
    }

    @Test
    public void taskExecutorRunsTasksOnItsPool() throws Exception {
        // The task returns the name of whichever thread runs it.
        FutureTask<String> task = new FutureTask<>(() -> Thread.currentThread().getName());
        TaskExecutor.execute(task);
        // get() blocks until the task has run. Android's AsyncTask pool names its threads
        // "AsyncTask #n".
        assertTrue(task.get().startsWith("AsyncTask #"));
    }
}
