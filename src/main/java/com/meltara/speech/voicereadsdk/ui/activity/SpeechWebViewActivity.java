/*
 * Loads the page named by the intent's "url" extra into a WebView with JavaScript on, and hands
 * page events to two listener objects that each receive this activity, so they can reach titleBar
 * and webView.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;

import app.listener.WebViewPageChromeClient;
import app.listener.WebViewPageClient;

/**
 * Shows the web page of the extra "url" under a title bar that takes the page's title.
 */
public class SpeechWebViewActivity extends BaseVoiceActivity {
    public Toolbar titleBar;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web);
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        webView = findViewById(R.id.xlx_voice_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setWebChromeClient(new WebViewPageChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy so the WebView's resources go with the screen; nothing
        // may use webView after this point.
        webView.destroy();
    }
}
