/*
 * Forwards each percentage from ApkDownloader to every listener of its AppDownloadTask, in list
 * order.
 */
package com.meltara.speech.download;

public class ProgressNotifier implements ApkDownloader.DownloadCallback {
    public final AppDownloadTask task;

    public void dispatchProgress(int progress) {
        for (AppDownloadTask.DownloadListener listener : task.listeners) {
            listener.onProgress(progress);
        }
    }

    public ProgressNotifier(AppDownloadTask task) {
        this.task = task;
    }
}
