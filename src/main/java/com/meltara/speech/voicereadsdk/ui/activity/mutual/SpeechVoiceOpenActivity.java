package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import app.voice.pages.OpenPackagePage;
import dialog.OpenRedPackageExitDialog;
import step.ViewStep;

/**
 * The voice open-red-package page: a tap on the record button is verified by the server, the ad's
 * open voice plays while its text lights up, the success tip shows and the page closes. Back asks
 * first in an OpenRedPackageExitDialog.
 */
public class SpeechVoiceOpenActivity extends BaseSpeechActivity {
    public OpenPackagePage openPackagePage;
    public final PageCallback pageCallback = new PageCallback();

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_open_package;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        XfermodeTextView content = findViewById(R.id.xlx_voice_detail_ad_content);
        content.setText(adDetail.adContent);
        openPackagePage = new OpenPackagePage(adDetail, findViewById(R.id.xlx_voice_detail_record_btn),
            findViewById(R.id.xlx_voice_detail_ad_tip), content, findViewById(R.id.xlx_voice_open_submit),
            findViewById(R.id.xlx_voice_guide_microphone));
        lifecycleHelper.steps.add(openPackagePage);
        lifecycleHelper.steps.add(pageCallback);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onAfterInit() {
        lifecycleHelper.start();
    }

    @Override
    public void onBackPressed() {
        OpenRedPackageExitDialog dialog = new OpenRedPackageExitDialog(this, null, adDetail.adId);
        dialog.exitListener = pageCallback.new ExitTipCallback();
        dialog.show();
    }

    /** The page's last step: the open page is done, so the screen closes. */
    public class PageCallback extends ViewStep {
        public final SpeechVoiceOpenActivity activity = SpeechVoiceOpenActivity.this;

        @Override
        public void onEnter(PageStepHost host) {
            activity.finish();
        }

        /** What the exit dialog's confirm goes back to the page through. */
        public class ExitTipCallback implements OpenRedPackageExitDialog.ExitListener {
            public final PageCallback outer = PageCallback.this;
        }
    }
}
