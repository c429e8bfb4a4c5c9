/*
 * Handles downloads started from the web page, where each URL maps to one APK file in the app's
 * external downloads folder. For each request, the listener either reports an ongoing download,
 * installs a finished one or starts a new download.
 */
package app.listener;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import com.meltara.speech.download.ApkDownloader;

import java.io.File;

import util.ApkInstallHelper;
import util.ErrorReporter;
import util.FileNameHasher;

public class WebDownloadStartListener implements DownloadListener {

    public final SpeechWebLocationActivity activity;
    /**
     * This is created once in the constructor, so all downloads from this page share one
     * ApkDownloader.
     */
    public ApkDownloader downloader;

    public WebDownloadStartListener(SpeechWebLocationActivity activity) {
        this.activity = activity;

        downloader = new ApkDownloader(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Hashing the URL gives the same file name for the same URL, which is how an earlier
        // download is found again.
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + FileNameHasher.hash(url) + ".apk";

        // 检测是否已下载
        File saveFile = new File(savePath);
        if (saveFile.exists()) {
            if (downloader.isDownloading(savePath)) {
                ErrorReporter.report("正在下载中...");
                return;
            } else {
                // A file that exists but is not completed falls through and is downloaded again.
                boolean downloadSuccess = downloader.queryStatus(savePath) == FileDownloadStatus.completed;
                if (downloadSuccess) {
                    // 安装apk
                    if (new File(savePath).exists()) {
                        try {
                            // Install failures are printed and ignored, and the method still
                            // returns without starting a new download.
                            activity.startActivity(ApkInstallHelper.createInstallIntent(activity, savePath));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
        }

        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setSavePath(savePath);
        downloader.startDownload(downloadInfo);
    }
}
