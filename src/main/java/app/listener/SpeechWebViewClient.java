/*
 * Web view client for the web location page. Network URLs load inside the web view, other schemes
 * go out as view intents, and each finished page load ends the loading animation and, once
 * enabled, calls the page's resetTime script.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class SpeechWebViewClient extends WebViewClient {

    public final SpeechWebLocationActivity activity;

    public SpeechWebViewClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // http and https links stay in this web view, so navigation never leaves the page for
        // them.
        if (URLUtil.isNetworkUrl(url)) {
            webView.loadUrl(url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            // This returns true even when no app can handle the scheme, so the web view does not
            // try to load it.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
        // 设置支持js
        WebSettings setting = view.getSettings();
        setting.setJavaScriptEnabled(true);
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Clears the loading animation 1000 ms after the page finishes, on the looper of the
        // current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.loadingView.clearAnimation();
            }
        },1000);
        // resetTimeEnabled is set by WebAnimationListener when its animation ends, so only page
        // loads after that point call resetTime.
        if (activity.resetTimeEnabled) {
            activity.invokeJs("resetTime", null);
        }
    }
}
