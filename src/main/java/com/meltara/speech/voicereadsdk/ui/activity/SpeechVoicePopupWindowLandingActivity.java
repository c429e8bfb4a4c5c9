package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import app.listener.OverPageResultCallback;

/**
 * Landing page that pops its over page's button up over the page; the popup closes once the
 * download it starts makes progress.
 */
public class SpeechVoicePopupWindowLandingActivity extends BaseLandingActivity {
    public PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOverPage(null, new OverPageResultCallback(this));
    }

    @Override
    public void showOverPage() {
        TextView text = (TextView) getLayoutInflater().inflate(R.layout.xlx_voice_popup_over_page, null);
        popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showDownloadText(text, popupWindow::dismiss);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
