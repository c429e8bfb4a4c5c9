/*
 * Hands the download task, progress bar, text view and ad detail to DownloadProgressBinder
 * unchanged, and adds only a reference to the app-info activity.
 */
package app.listener;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.download.DownloadProgressBinder;

public class AppInfoProgressBinder extends DownloadProgressBinder {

    /**
     * Set once in the constructor; the binder adds no other state of its own.
     */
    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoProgressBinder(SpeechVoiceAppInfoActivity activity, AppDownloadTask downloadTask, ProgressBar progressBar,
                               TextView textView, SingleAdDetailResult adDetailResult) {
        super(downloadTask, progressBar, textView, adDetailResult);
        this.activity = activity;
    }

}
