/*
 * Initialises the voice SDK against a local server, loads one ad and prints its fields. It then
 * sends a tag-show report, a voice-auth report and a landing-success query. Last it prints each
 * request the server recorded under /voice/. Each listener sets done, and waitForAnswer clears it,
 * so each wait covers one answer only.
 */
package app.speech;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import app.api.ApiSubscriber;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** An app's part: init the voice SDK, load an ad, send the reports; prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkExample {
    /**
     * Set true by whichever callback answers. It is written on the main looper, which this test
     * thread runs itself through idle().
     */
    private boolean done;

    /**
     * Up to 300 rounds of a 10 ms sleep plus idle(), ending early once done is true. It resets
     * done so that the next wait starts from false.
     */
    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 300 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        done = false;
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("demo-app", "demo-secret", server.start()));
        SpeechVoiceSdk.getAdManger().getSingleAdDetail(new AdSlot("user-1", "reading"), "", new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) {
                System.out.println("D1 onAdLoadSuccess " + introRatio + ", " + videoDuration + ", " + courseInlineCount);
                done = true;
            }

            @Override
            public void onAdLoadError(int code, String message) {
                System.out.println("D1 onAdLoadError " + code + " " + message);
                done = true;
            }
        });
        waitForAnswer();
        SingleAdDetailResult ad = SpeechVoiceSdk.getAdManger().adDetail;
        System.out.println("   ad " + ad.adId + " \"" + ad.adName + ad.adNameSuffix + "\": " + ad.adContent
            + ", package " + ad.packageName + ", cpm " + ad.icpmOne + "/" + ad.icpmTwo);

        // Neither report passes a listener, so only queryLandingSuccess sets done and the wait
        // below covers that query alone.
        AdEventReporter.reportTagShow(ad.logId, ad.tagId);
        AdEventReporter.reportVoiceAuth(false);
        AdEventReporter.queryLandingSuccess(ad.logId, new ApiSubscriber<LandingSuccess>() {
            @Override
            public void onSuccess(LandingSuccess data) {
                System.out.println("D2 queryLandingSuccess answered " + data);
                done = true;
            }
        });
        waitForAnswer();
        RecordedRequest request;
        // Prints the path and UTF-8 body of each recorded /voice/ request, until takeRequest
        // returns null.
        while ((request = server.takeRequest("/voice/")) != null) {
            System.out.println("D2 server got " + request.getPath() + " " + request.getBody().readUtf8());
        }
        server.stop();
    }
}
