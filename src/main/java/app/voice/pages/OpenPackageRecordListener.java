/*
 * Handles the end of a voice recording on the open-package step. It may log a click event, clears
 * the gesture hint and shows the verifying tip. It then sends the ad's log id to the verify call,
 * whose result goes to OpenPackageRequestCallback. Fail, cancel and start do nothing.
 */
package app.voice.pages;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import app.client.EventTracker;
import step.PageStep;
import util.TipTracker;

import java.util.Collections;
import java.util.HashMap;

public class OpenPackageRecordListener implements XlxVoiceCustomVoiceImage.RecordListener {
    public final OpenPackagePage page;
    public final PageStep.PageStepHost host;

    public OpenPackageRecordListener(OpenPackagePage openPage, PageStep.PageStepHost host) {
        page = openPage;
        this.host = host;
    }

    @Override
    public void onRecordFail() {

    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordEnd() {
        if (page.guideEnabled) {
            EventTracker.track("reading_voice_click", Collections.singletonMap("issuccess", 0));
        }

        // Set back to true after the check, so the next record end is tracked as well.
        page.guideEnabled = true;
        page.gestureGuideView.stopGuide();
        page.gestureGuideView.setVisibility(View.INVISIBLE);
        TipTracker.track(page.titleView, page.adDetail, "tip_verify");

        String logId = page.adDetail.logId;
        HashMap map = new HashMap();
        map.put("logId", logId);
        // The request body carries only logId; the subscriber keeps this listener to reach its
        // page and host.
        ApiClient.ApiClientHolder.instance.service.verifyVoiceOpen(RequestBodyBuilder.build(map)).subscribe(new OpenPackageRequestCallback(this));
    }
}
