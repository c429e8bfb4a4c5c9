/*
 * Opens the SDK's app info, permission and web pages under Robolectric and checks how each reacts
 * to clicks, to downloads and to web view callbacks. setUp points the SDK at a fresh server,
 * clears the static task map and FileDownloader's leftover state, and builds one ad that open
 * passes to every page under the "data" extra. runDownload does the system's job of starting
 * FileDownloader's service and then steps the main looper until the test's own condition holds.
 * tearDown destroys that service and resets the shared state again.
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
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import androidx.core.content.FileProvider;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.listener.WebDownloadStartListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;
import standin.StandInServer;
import util.FileNameHasher;

@RunWith(RobolectricTestRunner.class)
public class InfoAndWebPagesTest {
    private static final String APK = "application/vnd.android.package-archive";
    private final StandInServer server = new StandInServer();
    private Application app;
    private SingleAdDetailResult ad;
    /**
     * Set only by runDownload, so tearDown destroys a service only when a test started one.
     */
    private ServiceController<?> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app, new VoiceConfig("app-1", "secret", server.start()));
        AppDownloadTask.tasksByKey.clear();
        forgetDownloads();
        // disableAvoidDropFrame stops FileDownloader from batching its messages to the main
        // thread, so stepping the looper delivers them as they come; the setting is global, so
        // tearDown turns it back on.
        FileDownloader.disableAvoidDropFrame();
        ad = new SingleAdDetailResult();
        ad.adId = "1001";
        ad.logId = "log-1";
        ad.adName = "Reader";
        ad.packageName = "com.example.reader";
        ad.downloadUrl = server.url + "/apk/reader.apk";
        ad.advertAppInfo = new ExperienceAdvertPageInfo.AdvertAppInfo();
        ad.advertAppInfo.downloadButtonText = "Download";
        ad.appPermissionList = Arrays.asList("Camera", "Storage");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (service != null) service.destroy();
        forgetDownloads();
        FileDownloader.enableAvoidDropFrame();
    }

    /** FileProvider's file roots and FileDownloader's service outlive a test. */
    private void forgetDownloads() throws Exception {
        // sCache is a private static field of FileProvider, reached by reflection; clearing it
        // makes the next lookup read this test's file roots.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // setup ties FileDownloader to this test's application before unBindService drops any
        // service connection left from an earlier test.
        FileDownloader.setup(app);
        FileDownloader.getImpl().unBindService();
    }

    private <T extends Activity> T open(Class<T> type, String extra, Serializable value) {
        // Every page gets the same ad as "data" plus one extra chosen by the test, and setup runs
        // the activity through create, start and resume.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("data", ad).putExtra(extra, value)).setup().get();
    }

    /** Plays the system's part: starts FileDownloader's service, then runs the main thread until done. */
    private void runDownload(BooleanSupplier done) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create().startCommand(0, 1);
        // Each pass sleeps 10 ms and advances the main looper by 10 ms, up to 500 passes, so
        // batched messages and delayed posts both get to run; the final assert fails the test if
        // done never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void appInfoDownloadButtonFollowsTheDownloadAndInstalls() throws Exception {
        SpeechVoiceAppInfoActivity page = open(SpeechVoiceAppInfoActivity.class, "isFinish", false);
        TextView status = page.findViewById(R.id.xlx_voice_tv_download);
        ProgressBar bar = page.findViewById(R.id.xlx_voice_download_progress);
        assertEquals("Reader", ((TextView) page.findViewById(R.id.xlx_voice_tv_ad_name)).getText().toString());
        assertEquals("Download", status.getText().toString());
        bar.performClick();
        // The click hides the download layout and leaves the page open, because isFinish is false
        // here.
        assertEquals(View.INVISIBLE, page.downloadLayout.getVisibility());
        assertFalse(page.isFinishing());
        // The download counts as done once some activity has been started, which is the install
        // intent checked below.
        runDownload(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(100, bar.getProgress());
        // At 100 percent the bar is full, but the label goes back to Download.
        assertEquals("Download", status.getText().toString());
        assertEquals(APK, shadowOf(app).getNextStartedActivity().getType());
        // Opened by the experience page ("isFinish"), the click closes the page; here it installs.
        SpeechVoiceAppInfoActivity fromExperience = open(SpeechVoiceAppInfoActivity.class, "isFinish", true);
        fromExperience.findViewById(R.id.xlx_voice_download_progress).performClick();
        assertTrue(fromExperience.isFinishing());
        assertEquals(APK, shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void permissionPageFromAppInfoQueuesTheDownloadAndCloses() throws Exception {
        // A click on the app info page opens the permission page, so its intent is taken from the
        // started activities and used to build the page here.
        open(SpeechVoiceAppInfoActivity.class, "isFinish", true).findViewById(R.id.xlx_voice_tv_permission).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SpeechVoiceAppPermissionActivity page = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class, intent).setup().get();
        // Permissions are joined with newlines in list order.
        assertEquals("Camera\nStorage", ((TextView) page.findViewById(R.id.xlx_voice_tv_permission)).getText().toString());
        page.findViewById(R.id.xlx_voice_tv_download).performClick();
        assertTrue(page.isFinishing());
        // Clicking download on the permission page reports a download start carrying the ad's log
        // id and finishes the page.
        assertTrue(server.takeRequest("/voice/reportDownloadStart").getBody().readUtf8().contains("log-1"));
        // A second page built from the same intent checks that back also finishes it.
        SpeechVoiceAppPermissionActivity back = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class, intent).setup().get();
        back.findViewById(R.id.xlx_voice_tv_back).performClick();
        assertTrue(back.isFinishing());
    }

    /** What a page's chrome client grants when the page asks for the microphone and the camera. */
    private static String granted(WebChromeClient client) {
        // The one-element array lets the anonymous request pass back whatever grant received.
        String[] granted = new String[1];
        client.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://example.com"); }
            @Override public String[] getResources() { return new String[] {RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted[0] = Arrays.toString(resources); }
            // deny records nothing, so a denial leaves the result null.
            @Override public void deny() { }
        });
        return granted[0];
    }

    @Test
    public void webLocationPageSlidesInAndTellsItsScriptOfTheDownload() throws Exception {
        SpeechWebLocationActivity page = open(SpeechWebLocationActivity.class, "url", "https://example.com/task");
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://example.com/task", web.getLastLoadedUrl());
        // The slide-in has run and reset the page's time.
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals("resetTime()", web.getLastEvaluatedJavascript());
        web.getWebChromeClient().onReceivedTitle(page.webView, "Task");
        assertEquals("Task", page.titleBar.getTitle().toString());
        // Both audio and video capture are requested, yet only audio capture is granted.
        assertEquals("[" + PermissionRequest.RESOURCE_AUDIO_CAPTURE + "]", granted(web.getWebChromeClient()));
        web.getWebViewClient().onPageFinished(page.webView, "https://example.com/task");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the page finishes loading and a second passes, the loading view has no animation
        // left.
        assertNull(page.loadingView.getAnimation());

        // The task is looked up by ad id, an ampersand and the package name, and downloading
        // through it reports progress to the open page.
        AppDownloadTask.tasksByKey.get("1001&com.example.reader").downloadAd(ad, true);
        // The page's script learns of the download through download_result, and the wait ends once
        // a call carries completed true.
        runDownload(() -> web.getLastEvaluatedJavascript().contains("true"));
        assertEquals("download_result({\"adName\":\"Reader\",\"packageName\":\"com.example.reader\",\"progress\":\"100\",\"completed\":true})",
            web.getLastEvaluatedJavascript());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        shadowOf(Looper.getMainLooper()).idle();
        // An install broadcast for the ad's package reaches the script as install_result with the
        // package name in quotes.
        assertEquals("install_result(\"com.example.reader\")", web.getLastEvaluatedJavascript());
    }

    @Test
    public void webLocationPageDownloadsALinkedFileThenInstallsIt() throws Exception {
        SpeechWebLocationActivity page = open(SpeechWebLocationActivity.class, "url", "https://example.com/task");
        // The web view's download listener is the SDK's WebDownloadStartListener, and the test
        // polls that listener's downloader.
        WebDownloadStartListener link = (WebDownloadStartListener) shadowOf(page.webView).getDownloadListener();
        link.onDownloadStart(ad.downloadUrl, "", "", APK, 0);
        // The file goes into the app's external downloads directory, named by a hash of the URL
        // plus .apk, so the test can rebuild the path and query its status.
        String path = page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + FileNameHasher.hash(ad.downloadUrl) + ".apk";
        runDownload(() -> link.downloader.queryStatus(path) == -3);
        // Met again once downloaded, the link installs.
        link.onDownloadStart(ad.downloadUrl, "", "", APK, 0);
        assertEquals(APK, shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void webViewPageShowsThePageWithItsTitle() {
        SpeechWebViewActivity page = open(SpeechWebViewActivity.class, "url", "https://example.com/help");
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://example.com/help", web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(page.webView, "Help");
        // An empty title is ignored, so the earlier title stays.
        web.getWebChromeClient().onReceivedTitle(page.webView, "");
        assertEquals("Help", page.titleBar.getTitle().toString());
        assertEquals("[" + PermissionRequest.RESOURCE_AUDIO_CAPTURE + "]", granted(web.getWebChromeClient()));
        // An ordinary web link loads in the same web view, and returning true marks it as handled.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://example.com/next"));
        assertEquals("https://example.com/next", web.getLastLoadedUrl());
        // A market: link is not loaded in the web view; it is handed to another app through a
        // started activity carrying the same URI.
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "market://details?id=com.example.reader");
        assertEquals("market://details?id=com.example.reader", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
