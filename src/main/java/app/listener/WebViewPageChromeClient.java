/*
 * Chrome client for the in-app web page. It puts page titles on the activity's title bar and
 * confirms JavaScript alerts without showing them. It answers web permission requests by granting
 * audio capture.
 */
package app.listener;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class WebViewPageChromeClient extends WebChromeClient {
    public final SpeechWebViewActivity activity;

    public WebViewPageChromeClient(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Empty or null titles are skipped, so the title bar keeps its current text.
        if (!TextUtils.isEmpty(title))
            activity.titleBar.setTitle(title);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Confirming at once and returning true marks the alert as handled. The page goes on as if
        // OK had been pressed, and no dialog appears.
        jsResult.confirm();
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The PermissionRequest API exists from Lollipop onward, which is why the version guard is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] resources = request.getResources();
            for (String resource : resources) {
                if (TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    // Only audio capture is granted, as a one-element array, and it is granted
                    // once for each matching entry. Other requested resources are not granted
                    // here.
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                }
            }
        }
    }
}
