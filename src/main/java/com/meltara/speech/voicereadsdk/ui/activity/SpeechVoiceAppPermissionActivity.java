/*
 * Reads the ad detail from the "data" extra, shows the advertised app's permissions one per line,
 * and hands the back and download clicks to listeners built with this activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.AppPermissionClickListener;
import app.listener.PermissionBackClickListener;

/**
 * Lists the permissions the advertised app asks for; its button queues the app's download and
 * closes the page, its back arrow closes it.
 */
public class SpeechVoiceAppPermissionActivity extends BaseVoiceActivity {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        // The intent must carry a SingleAdDetailResult under "data", or the permission list read
        // below fails.
        adDetail = getIntent().getParcelableExtra("data");
        // A null list leaves the text view as the layout sets it; otherwise entries are joined
        // with newlines, so a list of "camera" and "storage" shows as two lines.
        if (adDetail.appPermissionList != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_permission)).setText(TextUtils.join("\n", adDetail.appPermissionList));
        }
        findViewById(R.id.xlx_voice_tv_back).setOnClickListener(new PermissionBackClickListener(this));
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(new AppPermissionClickListener(this));
    }
}
