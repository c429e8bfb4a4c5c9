package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.voicereadsdk.R;

import app.listener.ClockOverPageCallback;

/**
 * Landing page that shows its over page's button in the page; the button downloads, installs or
 * opens the ad's app and shows the download's progress.
 */
public class SpeechVoiceClockLandingActivity extends BaseLandingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOverPage("data", new ClockOverPageCallback(this));
    }

    @Override
    public void showOverPage() {
        showDownloadText(findViewById(R.id.xlx_voice_tv_download), null);
    }
}
