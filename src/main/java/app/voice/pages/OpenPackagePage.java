/*
 * Voice-open step. On entry it may show a click gesture hint, switches the voice image into
 * open-package mode and hands recording events to OpenPackageRecordListener. Once that listener's
 * verify request succeeds, OpenPackageRequestCallback calls startVoicePrompt, which updates the
 * submit button and plays the prompt clip while the content text animates with it. Both paths,
 * with or without a clip, end in finishWithTip: it tracks the success tip, finishes the record and
 * advances the host one second later. Pause and resume are passed to the prompt player once it
 * exists.
 */
package app.voice.pages;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import audio.GuideCallback;
import audio.GuideController;
import audio.GuideControllerFactory;
import step.PageLifecycle;
import step.PageStep;
import util.TipTracker;

// 语音开奖
public class OpenPackagePage implements PageStep {
        public SingleAdDetailResult adDetail;
        public GuideController guideController;
        public TextView titleView;
        public XfermodeTextView contentView;
        public TextView submitButton;
        /**
         * Handler() binds to the looper of the constructing thread, so the page must be built on a
         * looper thread, such as the main thread, and its delayed steps run there.
         */
        public Handler handler = new Handler();
        public XlxVoiceCustomVoiceImage voiceImage;
        public GestureGuideView gestureGuideView;
        /**
         * Read and set back to true by OpenPackageRecordListener; while it is true, each record
         * end sends the click event.
         */
        public boolean guideEnabled = true;

        public OpenPackagePage(SingleAdDetailResult detail, XlxVoiceCustomVoiceImage image,
                               TextView title, XfermodeTextView content, TextView submit,
                               GestureGuideView gesture) {
            adDetail = detail;
            voiceImage = image;
            titleView = title;
            contentView = content;
            submitButton = submit;
            gestureGuideView = gesture;
        }

        @Override
        public void onEnter(PageStepHost host) {
            PageConfig config = ((PageLifecycle)host).pageState.config;
            // The gesture hint runs in click mode and appears only when the host's config asks for
            // the new-user guide; with no config, nothing is shown.
            if (config != null && config.spotVoice.showNewUserGuide) {
                gestureGuideView.setVisibility(View.VISIBLE);
                com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView guide = gestureGuideView;
                guide.clickGuide = true;
                guide.guideImage.setImageResource(R.drawable.xlx_voice_open_package_guide_click);
                guide.startGuide(true);
            }

            voiceImage.setOpenPackageModel(true);
            voiceImage.setRecordListener(new OpenPackageRecordListener(this, host));
        }

        public final void startVoicePrompt(PageStepHost host, String voiceUrl) {
            // With automatic open or close-to-reward equal to 1, the button stays but shows a busy
            // label and stops taking clicks; otherwise it is removed from layout.
            if (adDetail.hasAutomaticOpen == 1 || adDetail.hasCloseGetReward == 1) {
                submitButton.setText("领取中..");
                submitButton.setClickable(false);
            } else {
                submitButton.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(voiceUrl)) {
                // An empty voice URL plays no audio and completes after 1 s. With the 1 s delay in
                // finishWithTip, the next step comes 2 s later.
                handler.postDelayed(() -> delayedComplete(host), 1000L);
            } else {
                // A new player is made for each prompt and kept in the field, so onPause and
                // onResume reach it.
                guideController = GuideControllerFactory.create();
                guideController.setCallback(new GuideCallback() {
                    @Override
                    public void onStart() {
                        try {
                            // Spreads the clip duration over the text length plus two; e.g. a
                            // duration of 6000 and a 10-character text give 6000 / 12 = 500 per
                            // character. Any throwable, such as one from a null text, leaves the
                            // text's own timing in place.
                            int each = guideController.getDuration() / (adDetail.adContent.length() + 2);
                            contentView.setEachTextTime(each);
                        } catch (Throwable ig) {
                        }
                        contentView.playTextAnimation(() -> {
                        });
                    }
                    @Override
                    public void onComplete() {
                        finishWithTip(host);
                    }
                });
                guideController.play(voiceUrl);
            }
        }

        private void delayedComplete(PageStepHost host) {
            finishWithTip(host);
        }

        // 完成
        public final void finishWithTip(PageStepHost host) {
            TipTracker.track(titleView, adDetail, "tip_success");
            voiceImage.finishRecord();
            // The next step runs 1000 ms after the tip and record finish, on the handler's thread.
            handler.postDelayed(() -> {
                ((PageLifecycle)host).nextStep();
            }, 1000);
        }

        @Override
        public void onPause() {
            // Null until the first non-empty prompt is played, which is why both hooks check for
            // it.
            if (guideController != null) {
                guideController.pause();
            }
        }

        @Override
        public void onResume() {
            if (guideController != null) {
                guideController.resume();
            }
        }

        @Override
        public void onExit() {
        }
    }
