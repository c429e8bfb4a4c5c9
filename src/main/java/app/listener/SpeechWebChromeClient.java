/*
 * Chrome client for the web location page. It answers JavaScript alerts without a dialog, copies
 * page titles into the title bar and grants web microphone requests.
 */
package app.listener;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class SpeechWebChromeClient extends WebChromeClient {

    public final SpeechWebLocationActivity activity;

    public SpeechWebChromeClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming and returning true marks the alert as handled, so no alert dialog appears and
        // the page's script carries on.
        result.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty or null titles are skipped, which leaves the previous title in place.
        if (!TextUtils.isEmpty(title)) {
            // 设置标题
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] requestResources = request.getResources();
            for(String resource : requestResources) {
                // Only audio capture is granted; a request without it gets neither a grant nor a
                // deny here.
                if(TextUtils.equals(resource, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                }
            }
        }
    }
}
