/*
 * Decides on each ad click whether to open the installed app, install an APK already fully
 * downloaded, or start a new download, and reports each step to the server and the event tracker.
 * Instances are shared per ad id and package name through getOrCreate, so every screen showing the
 * same ad sees the same listeners, flags and ids. Progress and completion reach this object from
 * ApkDownloader through the ProgressNotifier that addListener installs, and installs are detected
 * by InstallReceiver. The click and download-start reports are one-shot until removeListener
 * resets their flags.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.client.ApiClient;
import app.client.EventTracker;

import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;

import app.speech.AdEventReporter;

import util.ApkInstallHelper;
import util.DownloadNotifier;
import util.FileNameHasher;

/**
 * 单个 APP 下载任务。
 * <p>
 * 内部引用 {@link ApkDownloader} 执行下载，
 * 本类负责：
 * <ul>
 *   <li>监听器注册与生命周期管理（第一个监听添加时注册进度回调和安装广播，最后一个移除时注销安装广播）</li>
 *   <li>点击上报（事件上报、广告埋点、下载数据上报）</li>
 *   <li>安装包查找与安装（通过 {@link ApkInstallHelper} 构造安装 Intent）</li>
 *   <li>安装成功后的广播接收与上报</li>
 * </ul>
 * <p>
 * 使用 {@link AppDownloadTask#getOrCreate} 按广告 ID 与包名获取共享实例。
 */
public class AppDownloadTask {
    /**
     * Filled by getOrCreate under the key adId&packageName; nothing in this class removes entries.
     */
    public static Map<String, AppDownloadTask> tasksByKey = new ConcurrentHashMap<>();
    public final Context context;
    public final String packageName;
    public final String adId;
    /**
     * Set from the constructor argument and by startDownload; handleAdClick fills it from the ad
     * result only while it is empty.
     */
    public String logId;
    public String tagId;
    /**
     * Each task has its own ApkDownloader, but task ids live in one shared preferences file, so
     * status lookups by path agree across instances.
     */
    public ApkDownloader downloader;
    /**
     * When no listeners are attached, installApk registers the install receiver only if this is
     * true, and the receiver then unregisters itself after the install.
     */
    public boolean autoOpen;
    public List<DownloadListener> listeners = new ArrayList<>();
    /**
     * One-shot guards for the download-start and click reports; removeListener clears both.
     */
    public boolean downloadReported;
    public boolean adReported;
    /**
     * When set, it runs on completion instead of startInstall; it is cleared when the last
     * listener is removed.
     */
    public Runnable completeAction;
    public InstallReceiver installReceiver;

    public class InstallReceiver extends BroadcastReceiver {
        /**
         * Guards registerReceiver and unregisterReceiver so that neither runs twice for this
         * receiver.
         */
        public boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // The data string has the form package:<name>; for example,
                // package:com.example.app is reduced to com.example.app before the comparison.
                String pkg = intent.getDataString();
                if (!TextUtils.isEmpty(pkg) && pkg.startsWith("package:")) {
                    pkg = pkg.substring("package:".length());
                }
                // Installs of other packages are ignored.
                if (TextUtils.equals(packageName, pkg)) {
                    HashMap map = new HashMap<>();
                    map.put("logId", logId);
                    map.put("tagId", tagId);
                    map.put("packageName", packageName);
                    ApiClient.ApiClientHolder.instance.service.reportInstalled(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
                    EventTracker.track("landing_install_monitor", Collections.singletonMap("pkage", packageName));
                    for (DownloadListener l : listeners) {
                        l.onInstalled(packageName);
                    }
                    // Only an auto-open task with no listeners unregisters here; otherwise the
                    // receiver stays registered until the last listener is removed.
                    if (listeners.isEmpty() && autoOpen && registered) {
                        registered = false;
                        AppDownloadTask.this.context.unregisterReceiver(this);
                    }

                    DownloadNotifier.updateProgress(packageName, 100, 100, 100);
                }
            }
        }
    }

    /**
     * The first assignments are overwritten by the constructor arguments below. The downloader
     * receives the caller's context and takes the application context itself.
     */
    public AppDownloadTask(Context context, String adId, String logId, String packageName) {
        this.logId = "";
        this.tagId = "";
        this.autoOpen = false;
        this.listeners = new ArrayList<>();
        this.downloadReported = false;
        this.adReported = false;
        this.context = context.getApplicationContext();
        this.adId = adId;
        this.packageName = packageName;
        this.logId = logId;
        this.downloader = new ApkDownloader(context);
        this.installReceiver = new InstallReceiver();
    }

    /**
     * The ad id followed by the package-name hash; buildApkPath adds the .apk suffix.
     */
    public final String apkFileName() {
        return adId + FileNameHasher.hash(packageName);
    }

    /**
     * An existing instance is returned as it is, so the logId passed on later calls is ignored for
     * it.
     */
    public static AppDownloadTask getOrCreate(Context context, String adId, String logId, String packageName) {
        String key = adId + '&' + packageName;
        AppDownloadTask ins = tasksByKey.get(key);
        if (ins == null) {
            ins = new AppDownloadTask(context, adId, logId, packageName);
            tasksByKey.put(key, ins);
        }
        return ins;
    }

    /**
     * The first listener installs the ProgressNotifier and registers the install receiver. Later
     * listeners are only appended, duplicates included.
     */
    public void addListener(DownloadListener listener) {
        if (listeners.isEmpty()) {
            // 设置下载进度回调
            downloader.callback = new ProgressNotifier(this);
            registerInstallReceiver();
        }

        listeners.add(listener);
    }

    public void downloadAd(SingleAdDetailResult adResult, boolean fromLanding) {
        // fromLanding only chooses the event name passed to the click tracker.
        handleAdClick(adResult, fromLanding ? "landing_download_click" : "confirm_download_click");
    }

    /**
     * Takes logId and tagId from the info and reports the start once. A transfer starts only when
     * none is active for the computed path, and that path replaces any save path already in the
     * info.
     */
    public void startDownload(DownloadInfo downloadInfo) {
        logId = downloadInfo.getLogId();
        tagId = downloadInfo.getTagId();
        if (!downloadReported) {
            downloadReported = true;
            HashMap map = new HashMap<>();
            map.put("logId", logId);
            map.put("tagId", tagId);
            ApiClient.ApiClientHolder.instance.service.reportDownloadStart(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
        }
        String apkPath = downloader.buildApkPath(apkFileName());
        if (!isDownloadActive()) {
            downloadInfo.setSavePath(apkPath);
            downloader.startDownload(downloadInfo);
        }
    }

    /**
     * Does nothing while a download for this APK is active. Otherwise it reports the click once,
     * fills missing ids from the result, then opens, installs or downloads.
     */
    public void handleAdClick(SingleAdDetailResult result, String act) {
        if (isDownloadActive()) {
            return;
        }

        if (!adReported) {
            EventTracker.track(act, Collections.singletonMap("adId", adId));
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(result.adId);
            baseAppInfo.setTitleId(result.titleId);
            baseAppInfo.setLogId(result.logId);
            baseAppInfo.setSloganId(result.sloganId);
            baseAppInfo.setPageId(result.pageId);
            baseAppInfo.setFromPage("3");
            AdEventReporter.reportAppInfo(baseAppInfo);
            adReported = true;
        }

        if (TextUtils.isEmpty(this.logId)) {
            this.logId = result.logId;
        }
        if (TextUtils.isEmpty(this.tagId)) {
            this.tagId = result.tagId;
        }

        // Checked in this order so that an installed app is opened instead of reinstalled, and a
        // complete APK is installed instead of fetched again.
        if (isInstalled()) {
            this.launchApp();
        } else {
            if (isApkDownloaded()) {
                startInstall();
            } else {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setTitle(result.adName);
                downloadInfo.setUrl(result.downloadUrl);
                downloadInfo.setDescription(result.adContent);
                downloadInfo.setAdId(result.adId);
                downloadInfo.setPackageName(result.packageName);
                downloadInfo.setLogId(result.logId);
                downloadInfo.setTagId(result.tagId);
                startDownload(downloadInfo);
            }
        }
    }

    /**
     * Installs through the application context without asking for a result, and always returns
     * true.
     */
    public boolean startInstall() {
        installApk(null, false);
        return true;
    }

    public interface DownloadListener {
        void onDownloadComplete();

        void onProgress(int progress);

        void onInstalled(String packageName);
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    /**
     * With an Activity and forResult, the installer is started for a result with request code
     * 4978; otherwise it is started from the application context. A missing APK file skips the
     * launch, and exceptions from starting it are printed and dropped. The install-start report
     * below is sent in every case.
     */
    public boolean installApk(Activity activity, boolean forResult) {
        EventTracker.track("install_start_monitor", Collections.singletonMap("pkage", packageName));
        if (forResult && activity != null) {
            String apkPath = downloader.buildApkPath(apkFileName());
            if (new File(apkPath).exists()) {
                try {
                    Intent intent = ApkInstallHelper.createInstallIntent(activity, apkPath);
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, packageName);

                    activity.startActivityForResult(intent, 4978);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } else {
            String apkPath = downloader.buildApkPath(apkFileName());
            if (new File(apkPath).exists()) {
                try {
                    context.startActivity(ApkInstallHelper.createInstallIntent(context, apkPath));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        HashMap map = new HashMap<>();
        map.put("logId", logId);
        map.put("tagId", tagId);
        map.put("packageName", packageName);
        ApiClient.ApiClientHolder.instance.service.reportInstallStart(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
        // With no listeners, nothing else has registered the receiver, so an auto-open task
        // registers it here to still catch and report the install.
        if (listeners.isEmpty() && autoOpen) {
            registerInstallReceiver();
        }

        return true;
    }

    /**
     * Both report flags are reset on every call, even when the listener was not present. Only
     * removing the last listener clears completeAction and unregisters the receiver.
     * downloader.callback is left in place, so a running download still reports completion and
     * starts installation.
     */
    public void removeListener(DownloadListener listener) {
        boolean removed = listeners.remove(listener);
        adReported = false;
        downloadReported = false;
        if (removed && listeners.isEmpty()) {
            this.completeAction = null;
            try {
                if (installReceiver.registered) {
                    installReceiver.registered = false;
                    context.unregisterReceiver(installReceiver);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Looser than isApkDownloaded: true when the file exists, a transfer is active, or the stored
     * status is completed.
     */
    public boolean hasApkFile() {
        String apkPath = downloader.buildApkPath(apkFileName());
        return new File(apkPath).exists() || downloader.isDownloading(apkPath) || (downloader.queryStatus(apkPath) == FileDownloadStatus.completed);
    }

    /**
     * The same test as ApkDownloader.isDownloading; a path with no stored id gives -1 and so
     * counts as inactive.
     */
    public boolean isDownloadActive() {
        String apkPath = downloader.buildApkPath(this.apkFileName());
        int status = downloader.queryStatus(apkPath);
        return status == FileDownloadStatus.pending ||
                status == FileDownloadStatus.started ||
                status == FileDownloadStatus.connected ||
                status == FileDownloadStatus.progress;
    }

    /**
     * Requires both the file and a completed status. A file whose id was never stored reads -1 and
     * counts as not downloaded, so handleAdClick downloads it again.
     */
    public boolean isApkDownloaded() {
        String apkPath = downloader.buildApkPath(apkFileName());
        int status = downloader.queryStatus(apkPath);
        boolean exists = new File(apkPath).exists();

        return exists && status == FileDownloadStatus.completed;
    }

    public boolean isInstalled() {
        return ApkInstallHelper.isAppInstalled(context, packageName);
    }

    public void launchApp() {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // An app without a launcher entry has nothing to open.
        if (launchIntentForPackage == null) {
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not from an Activity.
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntentForPackage);
    }

    /**
     * Registration is skipped when already registered. The package data scheme is needed because
     * ACTION_PACKAGE_ADDED broadcasts carry a package: URI.
     */
    public final void registerInstallReceiver() {
        if (!installReceiver.registered) {
            installReceiver.registered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            context.registerReceiver(installReceiver, intentFilter);
        }
    }
}
