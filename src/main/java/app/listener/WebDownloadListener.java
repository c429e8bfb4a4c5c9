/*
 * Forwards download progress, completion and install events for the page's ad to its JavaScript,
 * as JSON for downloads and as a quoted string for installs.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.WebDownloadInfoBean;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

import com.meltara.speech.download.AppDownloadTask;

import app.common.GsonHolder;

public class WebDownloadListener implements AppDownloadTask.DownloadListener {

    public final SpeechWebLocationActivity activity;

    public WebDownloadListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // Progress is sent as a string with finished set to false, while completion sends 100 and
        // true.
        WebDownloadInfoBean webDownloadInfoBean = new WebDownloadInfoBean(activity.adDetail.adName,
                activity.adDetail.packageName,
                progress + "",
                false);
        activity.invokeJs("download_result", GsonHolder.gson.toJson(webDownloadInfoBean));
    }

    @Override
    public void onDownloadComplete() {

        WebDownloadInfoBean webDownloadInfoBean = new WebDownloadInfoBean(activity.adDetail.adName,
                activity.adDetail.packageName,
                "100",
                true);
        activity.invokeJs("download_result", GsonHolder.gson.toJson(webDownloadInfoBean));
    }

    @Override
    public void onInstalled(String packageName) {
        // The package name is wrapped in double quotes so it reaches the script as a string
        // literal: com.example.app becomes "com.example.app".
        activity.invokeJs("install_result", String.format("\"%s\"", packageName));
    }
}
