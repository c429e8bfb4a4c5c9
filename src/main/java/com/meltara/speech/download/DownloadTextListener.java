/*
 * Shows an AppDownloadTask's percentage in a text view, restores the idle text on completion or
 * install, and opens the over page when the text is tapped.
 */
package com.meltara.speech.download;

import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import dialog.AdDialogHelper;
import util.OverPageLauncher;

public class DownloadTextListener implements AppDownloadTask.DownloadListener {
    public final AppDownloadTask task;
    public TextView statusText;
    public String idleText;
    public AdDialogHelper.DismissCallback callback;

    public DownloadTextListener(Context context, TextView statusText, AppDownloadTask task, String idleText, OverPageResult overPageResult, SingleAdDetailResult singleAdDetailResult, AdDialogHelper.DismissCallback callback) {
        this.statusText = statusText;
        this.task = task;
        this.idleText = idleText;
        this.callback = callback;
        statusText.setOnClickListener(v -> {
            OverPageLauncher.launch(context, task, overPageResult, singleAdDetailResult);
        });
    }

    @Override
    public void onDownloadComplete() {
        statusText.setText(idleText);
    }

    @Override
    public void onProgress(int progress) {
        // The dismiss callback fires on the first progress event only and is then dropped.
        statusText.setText(progress + "%");
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }
    }

    @Override
    public void onInstalled(String packageName) {
        statusText.setText(idleText);
    }
}
