package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.download.DownloadTextListener;
import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.HashMap;

import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import dialog.AdDialogHelper;

/**
 * Base of the landing pages that show an over page: shows the loaded ad with its download task,
 * asks the server for the over page, and shows it once a subscriber has kept it.
 */
public abstract class BaseLandingActivity extends BaseVoiceActivity {
    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;
    public AppDownloadTask downloadTask;
    public AppDownloadTask.DownloadListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = SpeechVoiceManager.getVoiceManager().adDetail;
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_content)).setText(adDetail.adContent);
        downloadTask = AppDownloadTask.getOrCreate(this, adDetail.adId, adDetail.logId, adDetail.packageName);
    }

    /** Shows the over page kept under key, or asks for it when there is none. */
    public void loadOverPage(String key, ApiSubscriber subscriber) {
        Parcelable kept = key == null ? null : getIntent().getParcelableExtra(key);
        overPageResult = kept instanceof OverPageResult ? (OverPageResult) kept : null;
        if (overPageResult != null) {
            showOverPage();
            return;
        }
        HashMap map = new HashMap();
        map.put("logId", adDetail.logId);
        map.put("fromPage", 3);
        ApiClient.ApiClientHolder.instance.service.getOverPage(RequestBodyBuilder.build(map)).subscribe(subscriber);
    }

    public abstract void showOverPage();

    /** Shows the over page's button on text: a click downloads, and the text follows the download. */
    public void showDownloadText(TextView text, AdDialogHelper.DismissCallback callback) {
        text.setText(overPageResult.getButtonMsg());
        text.setVisibility(View.VISIBLE);
        downloadListener = new DownloadTextListener(this, text, downloadTask, overPageResult.getButtonMsg(), overPageResult, adDetail, callback);
        downloadTask.addListener(downloadListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadListener != null) {
            downloadTask.removeListener(downloadListener);
        }
    }
}
