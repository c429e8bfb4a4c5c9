package com.meltara.speech.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import util.ViewClickListener;

import app.listener.AppInfoDownloadTask;

public class DownloadProgressBinder implements AppDownloadTask.DownloadListener2 {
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
                AppInfoDownloadTask appInfoDownloadTask = (AppInfoDownloadTask) DownloadProgressBinder.this;
                appInfoDownloadTask.task.downloadAd(appInfoDownloadTask.adResult, false);
                appInfoDownloadTask.activity.downloadLayout.setVisibility(View.INVISIBLE);
                if (appInfoDownloadTask.activity.dismissCallback != null) {
                    appInfoDownloadTask.activity.dismissCallback.onDismiss();
                }
                SpeechVoiceAppInfoActivity activity = appInfoDownloadTask.activity;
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
