package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Toolbar;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.listener.SpeechWebChromeClient;
import app.listener.SpeechWebViewClient;
import app.listener.WebAnimationListener;
import app.listener.WebDownloadListener;
import app.listener.WebDownloadStartListener;

/**
 * The ad's web page (extra "url", ad in "data"): it slides in, then stops the voice ad and resets
 * the page's time; the page's script hears the ad app's download and install, and files the page
 * links to are downloaded and installed.
 */
public class SpeechWebLocationActivity extends BaseVoiceActivity {
    public SingleAdDetailResult adDetail;
    public Toolbar titleBar;
    public View loadingView;
    public View animationView;
    public WebView webView;
    public boolean resetTimeEnabled;
    public AppDownloadTask downloadTask;
    public WebDownloadListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_web);
        adDetail = getIntent().getParcelableExtra("data");
        titleBar = findViewById(R.id.xlx_voice_title_bar);
        loadingView = findViewById(R.id.xlx_voice_loading);
        webView = findViewById(R.id.xlx_voice_web_view);
        animationView = webView;
        animationView.setVisibility(View.INVISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SpeechWebViewClient(this));
        webView.setWebChromeClient(new SpeechWebChromeClient(this));
        webView.setDownloadListener(new WebDownloadStartListener(this));
        downloadTask = AppDownloadTask.getOrCreate(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        downloadListener = new WebDownloadListener(this);
        downloadTask.addListener(downloadListener);
        loadingView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.xlx_voice_loading));
        Animation slideIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        slideIn.setAnimationListener(new WebAnimationListener(this));
        findViewById(android.R.id.content).startAnimation(slideIn);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public static void setResetTimeEnabled(SpeechWebLocationActivity activity, boolean enabled) {
        activity.resetTimeEnabled = enabled;
    }

    /** Calls the page's script function name with arg, a script value (or none when null). */
    public void invokeJs(String name, String arg) {
        webView.evaluateJavascript(name + "(" + (arg == null ? "" : arg) + ")", null);
    }

    /** Nothing in the code says what this timer counts; the page's script keeps its own time (resetTime). */
    public void startTimer() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloadTask.removeListener(downloadListener);
        webView.destroy();
    }
}
