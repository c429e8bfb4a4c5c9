package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.DownloadProgressButton;

import app.listener.DownloadStateListener;
import app.listener.FuzzyLandingClickListener;
import app.listener.FuzzyOverPageCallback;
import dialog.DialogUtil;

/**
 * Landing page whose over page is a download button: a click downloads, installs or opens the
 * ad's app, and the button shows the download's progress, then the over page's text.
 */
public class SpeechVoiceFuzzyLandingActivity extends BaseLandingActivity {
    public DownloadProgressButton downloadButton;
    public DialogUtil loadingHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        downloadButton.setOnClickListener(new FuzzyLandingClickListener(this) {
            @Override
            public void onViewClick(View v) {
                // A new download shows the loading dialog until its first progress.
                if (!downloadTask.isInstalled() && !downloadTask.hasApkFile()) {
                    loadingHandle = DialogUtil.create(SpeechVoiceFuzzyLandingActivity.this);
                    loadingHandle.show();
                }
                super.onViewClick(v);
            }
        });
        downloadListener = new DownloadStateListener(this);
        downloadTask.addListener(downloadListener);
        loadOverPage("over_page_data", new FuzzyOverPageCallback(this));
    }

    @Override
    public void showOverPage() {
        downloadButton.setText(overPageResult.getButtonMsg());
        downloadButton.setVisibility(View.VISIBLE);
    }
}
