package util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.download.AppDownloadTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The progress notifications of app downloads, one per package (its id is the package name's
 * hash).
 */
public final class DownloadNotifier {
    public static Context context;
    public static NotificationManager notificationManager;
    public static final Map<Integer, String> titles = new HashMap<>();
    public static final Map<Integer, Integer> progresses = new HashMap<>();
    public static final Map<Integer, NotificationCompat.Builder> builders = new HashMap<>();

    private DownloadNotifier() {
    }

    /** Tapping the notification installs the downloaded APK of the ad's task. */
    public static PendingIntent createContentIntent(int notificationId, Context context, String adId,
                                                    String logId, String packageName) {
        AppDownloadTask task = AppDownloadTask.getOrCreate(context, adId, logId, packageName);
        return PendingIntent.getActivity(context, notificationId,
            ApkInstallHelper.createInstallIntent(context, task.downloader.buildApkPath(task.apkFileName())),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Shows progress percent, with the bytes done, on the package's notification, if it has one. */
    public static void updateProgress(String packageName, int progress, int completed, int total) {
        int id = packageName.hashCode();
        NotificationCompat.Builder builder = builders.get(id);
        if (builder == null) {
            return;
        }
        progresses.put(id, progress);
        builder.setProgress(100, progress, false)
            .setContentText(progress + "% (" + completed / 1024 + "/" + total / 1024 + " KB)");
        notificationManager.notify(id, builder.build());
    }
}
