/*
 * Mirrors app download state onto the fuzzy landing screen's download button. Progress events fill
 * the button, and completion and installation change its text.
 */
package app.listener;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;

public class DownloadStateListener implements AppDownloadTask.DownloadListener {
    public final SpeechVoiceFuzzyLandingActivity activity;

    public DownloadStateListener(SpeechVoiceFuzzyLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {
        // Uses the server-supplied button text once an over-page result has arrived, and otherwise
        // a fixed install label. On install the same text is used, but with an open label as the
        // fallback.
        activity.downloadButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "安装");
    }

    @Override
    public void onProgress(int progress) {
        if (activity.loadingHandle != null) {
            // 收到下载进度后取消加载状态
            activity.loadingHandle.cancel();
            // Clearing the handle means the cancel runs only on the first progress event.
            activity.loadingHandle = null;
        }
        activity.downloadButton.setProgress(progress);
    }

    @Override
    public void onInstalled(String pkg) {
        activity.downloadButton.setText(activity.overPageResult != null ? activity.overPageResult.getButtonMsg() : "打开");
    }
}
