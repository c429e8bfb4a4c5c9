/*
 * Binds an AppDownloadTask to a progress bar and a label. The label shows the percentage during a
 * download and the ad's button text when complete or installed. Tapping the bar starts the ad's
 * click flow and closes the info screen.
 */
package com.meltara.speech.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import util.ViewClickListener;

import app.listener.AppInfoProgressBinder;

public class DownloadProgressBinder implements AppDownloadTask.DownloadListener {
    public final AppDownloadTask task;
    public SingleAdDetailResult adResult;
    public TextView statusText;
    public ProgressBar progressBar;


    public DownloadProgressBinder(AppDownloadTask task, ProgressBar progressBar, TextView statusText, SingleAdDetailResult adResult) {
        this.task = task;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.adResult = adResult;
        statusText.setText(adResult.advertAppInfo.downloadButtonText);
        progressBar.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The click handler assumes this binder is an AppInfoProgressBinder and reaches
                // its activity through the cast.
                AppInfoProgressBinder binder = (AppInfoProgressBinder) DownloadProgressBinder.this;
                // false selects the confirm_download_click event.
                task.downloadAd(adResult, false);
                binder.activity.downloadLayout.setVisibility(View.INVISIBLE);
                if (binder.activity.dismissCallback != null) {
                    binder.activity.dismissCallback.onDismiss();
                }
                SpeechVoiceAppInfoActivity activity = binder.activity;
                // Finishes the screen only when the activity asks for it.
                if (activity.finishOnDownload) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onDownloadComplete() {
        this.statusText.setText(adResult.advertAppInfo.downloadButtonText);
        progressBar.setProgress(100);
    }

    @Override
    public void onProgress(int progress) {
        statusText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    @Override
    public void onInstalled(String packageName) {
        this.statusText.setText(adResult.advertAppInfo.downloadButtonText);
    }
}
