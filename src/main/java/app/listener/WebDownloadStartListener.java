package app.listener;

import android.content.Context;
import android.os.Environment;
import android.webkit.DownloadListener;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import com.meltara.speech.download.ApkDownloader;

import java.io.File;

import util.ApkInstallHelper;
import util.ErrorReporter;
import util.FileNameHasher;

public class WebDownloadStartListener implements DownloadListener {

    public final SpeechWebLocationActivity activity;
    public ApkDownloader downloader;

    public WebDownloadStartListener(SpeechWebLocationActivity activity) {
        this.activity = activity;

        downloader = new ApkDownloader(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String savePath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + FileNameHasher.hash(url) + ".apk";

        // 检测是否已下载
        File saveFile = new File(savePath);
        if (saveFile.exists()) {
            if (downloader.isDownloading(savePath)) {
                ErrorReporter.report("正在下载中...");
                return;
            } else {
                boolean downloadSuccess = downloader.queryStatus(savePath) == -3;
                if (downloadSuccess) {
                    // 安装apk
                    Context context = activity;
                    if (new File(savePath).exists()) {
                        try {
                            context.startActivity(ApkInstallHelper.createInstallIntent(context, savePath));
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
