package app.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import standin.StandInServer;

/** Opens the app info, permission and web pages and prints what each shows. */
@RunWith(RobolectricTestRunner.class)
public class InfoAndWebPagesExample {
    /**
     * Newlines become commas so multi-line texts print on one line. The id must name a TextView on
     * that page, or the cast fails.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString().replace('\n', ',');
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("demo-app", "demo-secret", server.start()));
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.adId = "1001";
        ad.logId = "log-1";
        ad.adName = "Reader";
        ad.adContent = "Free books every day";
        ad.packageName = "com.example.reader";
        ad.downloadUrl = server.url + "/apk/reader.apk";
        ad.advertAppInfo = new ExperienceAdvertPageInfo.AdvertAppInfo();
        ad.advertAppInfo.downloadButtonText = "Download now";
        ad.appPermissionList = Arrays.asList("Camera", "Storage");

        // As the experience page opens it.
        Intent intent = new Intent().putExtra("data", ad).putExtra("isFinish", true);
        // The ad travels in the "data" extra. "isFinish" is true as the experience page sets it.
        SpeechVoiceAppInfoActivity info = Robolectric.buildActivity(SpeechVoiceAppInfoActivity.class, intent).setup().get();
        System.out.println("D7 " + info.getClass().getSimpleName() + ": " + text(info, R.id.xlx_voice_tv_ad_name) + " / "
            + text(info, R.id.xlx_voice_tv_ad_content) + " / [" + text(info, R.id.xlx_voice_tv_permission) + "] / ["
            + text(info, R.id.xlx_voice_tv_download) + "]");
        // Robolectric records the started intent without launching it. The next line takes it, and
        // the page is built from it explicitly.
        info.findViewById(R.id.xlx_voice_tv_permission).performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        SpeechVoiceAppPermissionActivity permission = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class, opened).setup().get();
        System.out.println("D7 " + permission.getClass().getSimpleName() + ": [" + text(permission, R.id.xlx_voice_tv_back) + "] "
            + text(permission, R.id.xlx_voice_tv_permission) + " [" + text(permission, R.id.xlx_voice_tv_download) + "]");
        // The click happens before the server is asked, so the printed path shows the report the
        // click sent.
        permission.findViewById(R.id.xlx_voice_tv_download).performClick();
        System.out.println("   download clicked: page closed " + permission.isFinishing() + ", server got "
            + server.takeRequest("/voice/reportDownloadStart").getPath());

        // The same ad is reused, with a "url" extra giving the page to load.
        intent = new Intent().putExtra("data", ad).putExtra("url", "https://example.com/task");
        SpeechWebLocationActivity location = Robolectric.buildActivity(SpeechWebLocationActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(location.webView);
        // The shadow never loads the page, so the title callback is invoked here with a fixed
        // title.
        web.getWebChromeClient().onReceivedTitle(location.webView, "Task page");
        // Both values come from what the shadow recorded: the last loadUrl argument and the last
        // script passed to evaluateJavascript.
        System.out.println("D7 " + location.getClass().getSimpleName() + ": " + location.titleBar.getTitle() + " at "
            + web.getLastLoadedUrl() + ", script called: " + web.getLastEvaluatedJavascript());
        // The package URI matches ad.packageName. The idle delivers the broadcast to receivers on
        // the main looper. If no receiver reacts, the script printed next is the same as before.
        location.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("   the ad's app installed, script called: " + web.getLastEvaluatedJavascript());

        // The plain web page gets only a URL, no ad.
        intent = new Intent().putExtra("url", "https://example.com/help");
        SpeechWebViewActivity page = Robolectric.buildActivity(SpeechWebViewActivity.class, intent).setup().get();
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "Help");
        System.out.println("D7 " + page.getClass().getSimpleName() + ": " + page.titleBar.getTitle() + " at "
            + shadowOf(page.webView).getLastLoadedUrl());
        server.stop();
    }
}
