/*
 * Web client for the in-app page. http and https links load in the same WebView, and other schemes
 * go to the system as view intents. Certificate errors take the default handling.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class WebViewPageClient extends WebViewClient {
    public final SpeechWebViewActivity activity;

    public WebViewPageClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For a link such as tel: or a custom app scheme, isNetworkUrl is false, so an ACTION_VIEW
        // intent is tried instead.
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If no app can handle the intent or starting it throws, falls back to the default
                // decision for that URL.
                return super.shouldOverrideUrlLoading(view, url);
            }

        }
        // Returning true tells the WebView the URL was handled here, whether it was loaded in
        // place or passed to another app.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebSettings webViewSetting = view.getSettings();
        webViewSetting.setJavaScriptEnabled(true);
        // The default implementation cancels the load on a certificate error
        super.onReceivedSslError(view, handler, error);
    }
}
