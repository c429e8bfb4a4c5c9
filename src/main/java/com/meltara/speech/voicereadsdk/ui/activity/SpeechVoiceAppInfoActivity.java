/*
 * Shows the advertised app from the SingleAdDetailResult in the "data" extra and ties its download
 * task to a progress bar and text through an AppInfoProgressBinder. The binder is added to the
 * task in onCreate and removed in onDestroy, so it hears the download only while this page lives.
 * Tapping the permission line opens SpeechVoiceAppPermissionActivity with the same ad detail under
 * "data".
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.AppInfoProgressBinder;
import dialog.AdDialogHelper;
import util.ImageLoader;
import util.ViewClickListener;

/**
 * Shows the advertised app (icon, name, description) with a download button whose bar and text
 * follow the app's download; the permission line opens the app's permission list.
 */
public class SpeechVoiceAppInfoActivity extends BaseVoiceActivity {
    public SingleAdDetailResult adDetail;
    public View downloadLayout;
    public AdDialogHelper.DismissCallback dismissCallback;
    public boolean finishOnDownload;
    public AppDownloadTask downloadTask;
    public AppInfoProgressBinder progressBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        // The "data" extra must hold a SingleAdDetailResult: its fields are read straight after,
        // so a missing extra leaves adDetail null and onCreate fails.
        adDetail = getIntent().getParcelableExtra("data");
        // Reads false when the intent has no "isFinish" extra.
        finishOnDownload = getIntent().getBooleanExtra("isFinish", false);
        downloadLayout = findViewById(R.id.xlx_voice_layout_app_info);
        ImageLoader.getInstance().loadImage(this, adDetail.iconUrl, findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        findViewById(R.id.xlx_voice_tv_permission).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(SpeechVoiceAppInfoActivity.this, SpeechVoiceAppPermissionActivity.class);
                // The ad detail is passed on under the same "data" key that the permission page
                // reads.
                intent.putExtra("data", adDetail);
                startActivity(intent);
            }
        });
        // Built from the ad's id, log id and package name, the same call and arguments the landing
        // pages use for their download task.
        downloadTask = AppDownloadTask.getOrCreate(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        progressBinder = new AppInfoProgressBinder(this, downloadTask, findViewById(R.id.xlx_voice_download_progress),
                findViewById(R.id.xlx_voice_tv_download), adDetail);
        // From here on the binder follows the task's progress on the bar and text views it was
        // given.
        downloadTask.addListener(progressBinder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the binder added in onCreate, since the task may outlive this page and would
        // otherwise keep calling into its views.
        downloadTask.removeListener(progressBinder);
    }
}
