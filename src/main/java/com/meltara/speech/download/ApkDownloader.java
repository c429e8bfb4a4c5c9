/*
 * Downloads an APK through the FileDownloader library to the path given in a DownloadInfo, shows a
 * progress notification by filling DownloadNotifier's static builder, title and progress maps, and
 * forwards pending, progress and completion events to the owning AppDownloadTask through the
 * callback field. startDownload stores the library's task id in SharedPreferences under a hash of
 * the save path. That is what lets queryStatus and isDownloading answer by path alone, also from
 * another ApkDownloader instance, since all of them use the same preferences file. The callback
 * has to be set, as AppDownloadTask.addListener does, before events arrive; while it is null,
 * progress and completion are ignored.
 */
package com.meltara.speech.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import app.client.ApiClient;
import app.client.EventTracker;

import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;

import util.DownloadNotifier;
import util.FileNameHasher;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

public class ApkDownloader {
    /**
     * Maps FileNameHasher.hash(savePath) to a FileDownloader task id; it is written after each
     * start and read by queryStatus.
     */
    public final SharedPreferences prefs;
    public Context context;
    public BaseDownloadTask task;
    /**
     * The listener methods cast this to ProgressNotifier to reach the AppDownloadTask, so it must
     * be null or a ProgressNotifier.
     */
    public ApkDownloader.DownloadCallback callback;

    /**
     * Creates and starts the download, posting the notification only when both a context and a
     * title are present, then persists the task id. The same DownloadInfo is returned without
     * changes.
     */
    public DownloadInfo startDownload(DownloadInfo downloadInfo) {
        // 1. 创建下载任务
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(downloadInfo.getUrl());
        downloadTask.setPath(downloadInfo.getSavePath());

        // 2. 初始化通知
        String title = downloadInfo.getTitle();
        String adId = downloadInfo.getAdId();
        String logId = downloadInfo.getLogId();
        String packageName = downloadInfo.getPackageName();
        if (context != null && title != null) {
            DownloadNotifier.context = context;
            // The id comes from the package name, so packageName must be non-null here. Two
            // downloads for the same package share one notification and overwrite each other's map
            // entries.
            int notificationId = packageName.hashCode();
            DownloadNotifier.titles.put(notificationId, title);
            DownloadNotifier.progresses.put(notificationId, 0);
            DownloadNotifier.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
            // A determinate bar starting at 0 of 100; only the first post alerts, and sound and
            // vibration are turned off.
            builder.setContentTitle(title).setProgress(100, 0, false)
                    .setSmallIcon(R.drawable.xlx_voice_notification_icon).setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true).setVibrate(new long[]{0L}).setDefaults(8).setSound(null).setAutoCancel(true);
            builder.setContentIntent(DownloadNotifier.createContentIntent(notificationId, context, adId, logId, packageName));
            Notification notification = builder.build();
            // Marks the posted notification as ongoing so it cannot be swiped away during the
            // download.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // Channels exist only from API 26. The channel is created before notify so the
            // notification has a channel to post to, and repeating the call with the same id does
            // not create a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channelId", "\u4e0b\u8f7d\u901a\u77e5", NotificationManager.IMPORTANCE_MIN);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                DownloadNotifier.notificationManager.createNotificationChannel(channel);
            }
            // Stored under the same id as the title and progress entries, so DownloadNotifier
            // holds all three for this package.
            DownloadNotifier.builders.put(notificationId, builder);
            DownloadNotifier.notificationManager.notify(notificationId, notification);
        }

        // setListener returns the task itself, which is kept in the task field and started below.
        task = downloadTask.setListener(
                new FileDownloadLargeFileListener() {
                    @Override
                    public void warn(BaseDownloadTask downloadTask) {

                    }

                    // Runs only while a callback is set. It reports completion to the server and
                    // the tracker, then runs completeAction if one is set and otherwise starts
                    // installation. After that it tells every listener and sets the notification
                    // to 100 percent, so installation starts before listeners hear of completion.
                    @Override
                    public void completed(BaseDownloadTask downloadTask) {
                        if (callback != null) {
                            ProgressNotifier notifier = (ProgressNotifier) callback;
                            AppDownloadTask appTask = notifier.task;
                            HashMap map = new HashMap<>();
                            map.put("logId", appTask.logId);
                            map.put("tagId", appTask.tagId);
                            map.put("packageName", appTask.packageName);
                            ApiClient.ApiClientHolder.instance.service.reportDownloadComplete(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
                            EventTracker.track("download_complete_monitor", Collections.singletonMap("pkage", appTask.packageName));
                            if (appTask.completeAction != null) {
                                appTask.completeAction.run();
                            } else {
                                appTask.startInstall();
                            }
                            for (AppDownloadTask.DownloadListener l : appTask.listeners) {
                                l.onDownloadComplete();
                            }

                            DownloadNotifier.updateProgress(downloadInfo.getPackageName(), 100, 100, 100);
                        }
                    }

                    @Override
                    public void error(BaseDownloadTask downloadTask, Throwable throwable) {

                    }

                    @Override
                    public void paused(BaseDownloadTask downloadTask, long downloadedLength, long contentLength) {

                    }

                    // Reports the bytes already present before the transfer resumes; a
                    // contentLength of 0 or less means the size is unknown and yields 0. Example:
                    // 512 of 2048 bytes gives 25. The notification is not updated here.
                    @Override
                    public void pending(BaseDownloadTask downloadTask, long downloadedLength, long contentLength) {
                        if (callback != null) {
                            int progress = contentLength > 0 ? (int) (downloadedLength * 100.0 / contentLength) : 0;
                            // Guards against a negative downloaded length, which would otherwise
                            // give a negative percentage.
                            if (progress < 0) {
                                progress = 0;
                            }
                            ((ProgressNotifier) callback).dispatchProgress(progress);
                        }
                    }

                    // Truncates to a whole percent: 3,000,000 of 12,000,000 bytes gives 25, and
                    // 1,999 of 2,000 gives 99. The notification is updated only when the total is
                    // known. The byte counts are cast to int, so sizes above Integer.MAX_VALUE
                    // wrap.
                    @Override
                    public void progress(BaseDownloadTask downloadTask, long completedLength, long totalLength) {
                        if (callback != null) {
                            if (totalLength > 0) {
                                int progress = (int) (completedLength * 100.0 / totalLength);
                                ((ProgressNotifier) callback).dispatchProgress(progress);
                                DownloadNotifier.updateProgress(
                                        downloadInfo.getPackageName(),
                                        progress,
                                        (int) completedLength,
                                        (int) totalLength
                                );
                            } else {
                                ((ProgressNotifier) callback).dispatchProgress(0);
                            }
                        }

                    }
                }
        );
        // Starts the transfer; the id read below is the one that later status lookups use.
        task.start();

        // apply writes to disk asynchronously, but the in-memory preferences already hold the id,
        // so queryStatus in this process sees it at once.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(FileNameHasher.hash(downloadInfo.getSavePath()), task.getId());
        edit.apply();

        return downloadInfo;
    }

    /**
     * Keeps the application context so the downloader does not hold an Activity, and calls
     * FileDownloader.setup, which the library needs before getImpl() is used.
     */
    public ApkDownloader(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("xlx_voice_download_ids", Context.MODE_PRIVATE);
        FileDownloader.setup(this.context);
    }

    /**
     * 下载进度回调
     */
    public interface DownloadCallback {
    }

    /**
     * Example: fileName "7abc" becomes <app external files>/Download/7abc.apk. getExternalFilesDir
     * returns null when external storage is unavailable, and the chained call then throws.
     */
    public String buildApkPath(String fileName) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + File.separator + fileName + ".apk";
    }

    /**
     * Returns -1 when no task id was stored for this path; otherwise it returns the library's
     * status for that id and path.
     */
    public int queryStatus(String savePath) {
        // ===== 状态查询逻辑 =====
        String key = FileNameHasher.hash(savePath);
        int id = prefs.getInt(key, -1);

        if (id != -1) {
            return FileDownloader.getImpl().getStatus(id, savePath);
        }
        return -1;
    }

    /**
     * A result of -1, paused, error or completed all count as not downloading.
     */
    public boolean isDownloading(String savePath) {
        int status = queryStatus(savePath);
        // 判断是否是下载中状态
        return status == FileDownloadStatus.pending ||
                status == FileDownloadStatus.started ||
                status == FileDownloadStatus.connected ||
                status == FileDownloadStatus.progress;
    }
}
