/*
 * Follows an app download task from an ad click to the finished file and its install, with
 * FileDownloader running in the main process under Robolectric. setUp clears the static task map,
 * so each test gets a fresh task for ad 1001 and package com.example.reader, and it records every
 * listener callback as a string in events. Robolectric never starts services itself. download
 * therefore waits for FileDownloader's start intent, builds the service from it, then steps the
 * main looper until "complete" arrives. Reports to the server are checked afterwards.
 */
package com.meltara.speech.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final StandInServer server = new StandInServer();
    private final List<String> events = new ArrayList<>();
    private Application app;
    private AppDownloadTask task;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String url = server.start();
        SpeechVoiceSdk.init(app, new VoiceConfig("app-1", "secret", url));
        // tasksByKey is static and survives between tests; without clearing it, getOrCreate could
        // return a task that still holds an earlier test's listener.
        AppDownloadTask.tasksByKey.clear();
        // The task is stored under the ad id and package name, "1001&com.example.reader", the same
        // key the web page test uses to look it up.
        task = AppDownloadTask.getOrCreate(app, "1001", "log-1", "com.example.reader");
        task.addListener(new AppDownloadTask.DownloadListener() {
            @Override public void onDownloadComplete() { events.add("complete"); }
            @Override public void onProgress(int progress) { events.add("progress " + progress); }
            @Override public void onInstalled(String packageName) { events.add("installed " + packageName); }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Plays the system's part: starts the download service FileDownloader asks for. */
    private void startDownloadService() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            // getNextStartedService returns null until FileDownloader has asked for its service,
            // which happens off the test thread, so the loop waits up to about five seconds.
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        // startCommand with flags 0 and start id 1 runs the service's start logic, which lets the
        // queued download begin.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create().startCommand(0, 1);
    }

    private SingleAdDetailResult ad() {
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.adId = "1001";
        ad.logId = "log-1";
        ad.tagId = "tag-1";
        ad.adName = "Reader";
        ad.packageName = "com.example.reader";
        // The download URL points at the same server that receives the reports, under
        // /apk/reader.apk.
        ad.downloadUrl = server.url + "/apk/reader.apk";
        return ad;
    }

    private void download() throws Exception {
        task.downloadAd(ad(), true);
        startDownloadService();
        // FileDownloader hands its messages to the main thread in batches, 10 ms apart.
        for (int i = 0; i < 500 && !events.contains("complete"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void downloadRunsToCompletionReportsAndInstalls() throws Exception {
        assertFalse(task.isApkDownloaded());
        download();
        // The first progress report is 0, and complete is the last event.
        assertEquals("progress 0", events.get(0));
        assertEquals("complete", events.get(events.size() - 1));
        assertTrue(task.isApkDownloaded());
        // Once complete, the file counts as downloaded and no download is active.
        assertFalse(task.isDownloadActive());
        // Both reports carry the clicked ad's tag.
        assertTrue(server.takeRequest("/voice/reportDownloadStart").getBody().readUtf8().contains("\"tagId\":\"tag-1\""));
        assertTrue(server.takeRequest("/voice/reportDownloadComplete").getBody().readUtf8().contains("\"tagId\":\"tag-1\""));
        // The install intent carries the APK MIME type and a content: URI, so the file is handed
        // over through a content provider rather than as a file path.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void anInstalledAppWithoutALauncherIsNotOpened() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.reader";
        // Registering the package marks it as installed but gives it no launcher activity, so the
        // click below starts no activity.
        shadowOf(app.getPackageManager()).installPackage(info);
        task.downloadAd(ad(), true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installBroadcastForThePackageReachesTheListenersAndIsReported() throws Exception {
        // Only the broadcast for the task's own package reaches the listener, and that package is
        // reported to /voice/reportInstalled; the other package is ignored.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[installed com.example.reader]", events.toString());
        assertTrue(server.takeRequest("/voice/reportInstalled").getBody().readUtf8().contains("com.example.reader"));
    }
}
