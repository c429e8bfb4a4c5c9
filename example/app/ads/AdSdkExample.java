package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import ad.banner.BannerAdController;
import ads.splash.SplashAdPresenter;
import app.ads.util.AdContext;
import app.ads.util.AdReporter;
import app.ads.util.AdSdkInitializer;
import app.pelvodex.PelvoDexAdView;
import app.sdk.SdkConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.StandInServer;

/** An app's part: init the ad SDK, then load and show a splash, a banner and an express feed ad. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    private Activity activity;
    private FrameLayout container;
    /**
     * Holds the most recently loaded ad. waitForLoad clears it, and only onAdLoaded sets it. A
     * load that ends in onError leaves it null once the wait runs out.
     */
    private Object loaded;

    /** Prints every callback; a loaded ad gets this as its interaction listener. */
    class Printer<A> implements SAAdLoadListener<A>, SABannerAdInteractionListener,
            SASplashAdInteractionListener, SAPelvoDexAdInteractionListener {
        /**
         * Besides recording the ad, this registers the same object as the ad's interaction
         * listener, chosen by runtime type. An ad of none of the three types is only recorded.
         */
        @Override public void onAdLoaded(A ad) {
            System.out.println("  onAdLoaded " + ad.getClass().getSimpleName());
            loaded = ad;
            if (ad instanceof SASplashAd) ((SASplashAd) ad).setSplashAdInteractionListener(this);
            if (ad instanceof SABannerAd) ((SABannerAd) ad).setBannerAdInteractionListener(this);
            if (ad instanceof SAPelvoDexAd) ((SAPelvoDexAd) ad).setPelvoDexAdInteractionListener(this);
        }
        @Override public void onError(String message) { System.out.println("  onError " + message); }
        @Override public void onShowError(String message) { System.out.println("  onShowError " + message); }
        @Override public void onAdShow() { System.out.println("  onAdShow"); }
        @Override public void onAdClick() { System.out.println("  onAdClick"); }
        @Override public void onAdClose() { System.out.println("  onAdClose"); }
        @Override public void onAdSkip() { System.out.println("  onAdSkip"); }
        @Override public void onAdTimeOver() { System.out.println("  onAdTimeOver"); }
        @Override public void onRenderFail(int code, String message) { System.out.println("  onRenderFail " + code + " " + message); }
        /**
         * Feed ads reach the screen here, replacing whatever the container held. The child-count
         * loop in run waits for this to happen.
         */
        @Override public void onRenderSuccess(View adView) {
            System.out.println("  onRenderSuccess");
            container.removeAllViews();
            container.addView(adView);
        }
    }

    /**
     * Each subclass only fixes the ad type and adds the per-kind load listener interface that the
     * matching presenter expects.
     */
    class SplashPrinter extends Printer<SASplashAd> implements SASplashAdLoadListener {
    }

    class BannerPrinter extends Printer<SABannerAd> implements SABannerAdLoadListener {
    }

    class FeedPrinter extends Printer<SAPelvoDexAd> implements SAPelvoDexAdLoadListener {
    }

    /**
     * At most 300 rounds of a 10 ms sleep plus a main-looper drain, about 3 s of wall time. The
     * sleep lets background work progress, and the drain runs the callbacks it posts to the main
     * thread. loaded is cleared first so the previous ad does not end the wait at once.
     */
    private void waitForLoad() throws InterruptedException {
        loaded = null;
        for (int i = 0; i < 300 && loaded == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        SdkConfig.setServerUrl(server.start());
        // The host's media player knows the stand-in's video, 5 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url + "/video/ad.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The container becomes the content view so that ads shown in it are attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        WeakReference<Activity> ref = new WeakReference<>(activity);

        // The app id "demo-app" is read back through SdkConfig. The "onetime" preference prints as
        // an empty string if the SDK has not written it.
        AdSdkInitializer.getInstance().initWithContext("demo-app", activity, new SAAllianceAdInitParams());
        System.out.println("A1 init: appId " + SdkConfig.getAppId() + ", deviceId " + AdReporter.deviceId
            + ", first init " + activity.getSharedPreferences("adalliancesdk", 0).getString("onetime", ""));

        // Each id is sent as the ad position. Whether a video was chosen is judged from
        // videoContainer's visibility, not from the id.
        for (String posId : new String[] {"splash-image", "splash-video"}) {
            System.out.println("A2 splash " + posId + ":");
            SplashAdPresenter splash = new SplashAdPresenter(1, ref, container, 3000,
                new SAAllianceAdParams(posId), new SplashPrinter(), new AdContext());
            waitForLoad();
            splash.show(container);
            if (splash.videoContainer.getVisibility() == View.VISIBLE) {
                // Robolectric's VideoView prepares nothing, so the host prepares the video as a device's would.
                MediaPlayer player = new MediaPlayer();
                // The VideoView's URI only matches the media info registered above if it equals
                // server.url + "/video/ad.mp4". With that match, prepare() reports a 5000 ms
                // video, and the VideoView's own prepared listener is then called with this
                // player.
                player.setDataSource(shadowOf(splash.videoView).getVideoURIString());
                player.prepare();
                shadowOf(splash.videoView).getOnPreparedListener().onPrepared(player);
            }
            // One second of simulated time lets the countdown tick before its text and the price
            // are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("  shows " + (splash.videoContainer.getVisibility() == View.VISIBLE ? "video" : "image")
                + ", countdown \"" + splash.countDownText.getText() + "\", price " + splash.getPrice());
            // Five more seconds let this splash's remaining timers run before the next one is
            // created in the same container.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        System.out.println("A3 banner:");
        BannerAdController banner = new BannerAdController(2, ref, container,
            new SAAllianceAdParams("banner"), new BannerPrinter(), new AdContext());
        waitForLoad();
        banner.show(container);
        System.out.println("  shows a " + banner.bitmap.getWidth() + "x" + banner.bitmap.getHeight() + " image");
        // The close click comes before the child count is printed, so the count shows what closing
        // left in the container.
        banner.closeView.performClick();
        System.out.println("  after close the container holds " + container.getChildCount() + " views");

        for (String posId : new String[] {"feed-image", "feed-video"}) {
            System.out.println("A4 express feed " + posId + ":");
            // The container is emptied so the loop below can only end once this ad's own rendered
            // view arrives.
            container.removeAllViews();
            // The view is not kept; its ad comes back only through FeedPrinter.
            new PelvoDexAdView(3, ref, new SAAllianceAdParams(posId), new FeedPrinter(), new AdContext());
            waitForLoad();
            // Rendering follows loading, so this second wait polls until onRenderSuccess has added
            // a child.
            for (int i = 0; i < 300 && container.getChildCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            SAPelvoDexAd ad = (SAPelvoDexAd) loaded;
            System.out.println("  mode " + ad.getAdMode() + ", interaction " + ad.getAdInteractionType()
                + ", shows \"" + ((TextView) container.findViewById(com.alliance.ssp.ad.R.id.tv_nm_express_feed_ad_desc)).getText() + "\"");
            // A click on the rendered view's root; the idle afterwards delivers any work the click
            // posted.
            container.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }
}
