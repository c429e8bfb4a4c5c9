package com.meltara.speech.download;

public class ProgressNotifier implements ApkDownloader.DownloadCallback {
    public final AppDownloadTask task;

    public void dispatchProgress(int i) {
        for (AppDownloadTask.DownloadListener2 listener2 : task.listeners) {
            listener2.onProgress(i);
        }
    }

    public ProgressNotifier(AppDownloadTask task) {
        this.task = task;
    }
}
