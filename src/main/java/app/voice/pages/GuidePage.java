/*
 * Runs the new-user voice guide as a page step. On entry it takes the host's config and hides
 * every guide view. It then either skips to the next step, or wires the close button and a record
 * listener and starts an audio chain. The chain plays a start clip, then a first-step clip, then a
 * second-step clip, and each stage swaps which guide views show. hideAllViews is the common reset:
 * it detaches the audio callback and stops playback, which ends the chain at whatever stage it has
 * reached. The host is moved on right after the chain starts, without waiting for the audio.
 */
package app.voice.pages;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import audio.GuideCallback;
import audio.GuideController;
import step.PageLifecycle;
import step.PageStep;
import util.ViewClickListener;
import util.ViewHelper;

public class GuidePage implements PageStep {
    /**
     * hideAllViews leaves voiceView, firstStepNextView and secondStepNextView as they are.
     */
    public View startView, firstStepView, secondStepView, startHintView,
            firstStepHintView, firstStepNextView, gestureView, secondStepNextView, closeButton, voiceView;
    public final GuideController audioPlayer;
    public SingleAdDetailResult adDetail;
    public XlxVoiceCustomVoiceImage voiceImage;
    /**
     * When true, entry begins with the start clip. When false, the chain begins at the first step,
     * and only if the config's noviceGuidance is 1.
     */
    public boolean hasStartGuide = false;
    public boolean forceGuide = false;
    public PageConfig pageConfig;
    public XlxVoiceCustomVoiceImage.RecordListener recordListener;

    public GuidePage(boolean hasGuideAudio, boolean forceGuide, ViewHelper view,
                     View startLayout, View firstStepLayout, View secondStepLayout,
                     View startHintLayout, View firstStepHintLayout, View firstStepNextLayout,
                     View gestureLayout, View secondStepNextLayout, View closeBtn,
                     View voiceImageLayout, XlxVoiceCustomVoiceImage image, GuideController player,
                     SingleAdDetailResult detail, PageConfig config) {
        startView = startLayout;
        firstStepView = firstStepLayout;
        secondStepView = secondStepLayout;
        startHintView = startHintLayout;
        firstStepHintView = firstStepHintLayout;
        firstStepNextView = firstStepNextLayout;
        gestureView = gestureLayout;
        secondStepNextView = secondStepNextLayout;
        closeButton = closeBtn;
        voiceView = voiceImageLayout;
        audioPlayer = player;
        adDetail = detail;
        voiceImage = image;

        hasStartGuide = hasGuideAudio;
        this.forceGuide = forceGuide;
        pageConfig = config;
    }

    @Override
    public void onEnter(PageStepHost host) {

        // A config in the host's page state replaces the one passed to the constructor; a null one
        // keeps the constructor value.
        PageConfig config = ((PageLifecycle)host).pageState.config;
        if (config != null) {
            pageConfig = config;
        }

        // Hidden before the allow check, so even a skipped guide leaves no stage views or audio
        // from an earlier run.
        hideAllViews();
        // forceGuide true enables the guide whatever the config says. With no config and forceGuide
        // false, the step is skipped.
        boolean allowGuide = forceGuide || (pageConfig != null && pageConfig.spotVoice.showNewUserGuide);
        if (!allowGuide) {
            ((PageLifecycle)host).nextStep();
            return;
        }

        // The close button only resets the guide; it does not move the host on.
        closeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                hideAllViews();
            }
        });

        // The listener of an earlier entry is replaced, so entering twice keeps one listener.
        voiceImage.recordListeners.remove(recordListener);
        recordListener = new XlxVoiceCustomVoiceImage.RecordListener() {

                    @Override
                    public void onRecordFail() {
                        // A failed recording resets the guide, and brings the gesture hint back
                        // when the config asks for the new-user guide.
                        hideAllViews();
                        if (pageConfig != null && pageConfig.spotVoice.showNewUserGuide) {
                            gestureView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onRecordCancel() {
                    }

                    @Override
                    public void onRecordStart() {
                        // Starting to record stops any guide audio and hides the stage views.
                        hideAllViews();
                    }

                    @Override
                    public void onRecordEnd() {
                        gestureView.setVisibility(View.INVISIBLE);
                    }
                };
        voiceImage.recordListeners.add(recordListener);

        if (hasStartGuide) {
            // The server clip from adDetail is used only when the config sets
            // useServiceGuideStartAudio; otherwise the bundled asset plays. An empty server clip
            // skips the start stage, and the chain ends here.
            String startAudio = pageConfig != null && pageConfig.useServiceGuideStartAudio ? adDetail.startGuideAudio : "asset:///guide_start_audio.mp3";
            if (!TextUtils.isEmpty(startAudio)) {
                startView.setVisibility(View.VISIBLE);
                startHintView.setVisibility(View.VISIBLE);
                audioPlayer.play(startAudio);
                // GuideStartCallback hands over to playFirstStep when this clip completes.
                audioPlayer.setCallback(new GuideStartCallback(this));
            }
        } else if (pageConfig != null && pageConfig.noviceGuidance == 1) {
            playFirstStep();
        }
        ((PageLifecycle)host).nextStep();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExit() {
    }

    /**
     * Clears the callback before stopping, so no completion reported after this point can reach a
     * stage callback and start the next clip.
     */
    public void hideAllViews() {
        audioPlayer.setCallback(null);
        audioPlayer.stop();
        startView.setVisibility(View.INVISIBLE);
        firstStepView.setVisibility(View.INVISIBLE);
        secondStepView.setVisibility(View.INVISIBLE);
        startHintView.setVisibility(View.INVISIBLE);
        firstStepHintView.setVisibility(View.INVISIBLE);
        gestureView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called from entry or from GuideStartCallback. Each clip falls back to a bundled asset unless
     * its config flag selects the server clip, and an empty clip ends the chain at that stage. The
     * first clip's completion shows the second-step views and the gesture hint, then plays the
     * second clip.
     */
    public final void playFirstStep() {
        String firstAudio = pageConfig != null && pageConfig.useServiceGuideFirstStepAudio ? adDetail.firstStepGuideAudio : "asset:///guide_first_step_audio.mp3";
        if (!TextUtils.isEmpty(firstAudio)) {
            startView.setVisibility(View.INVISIBLE);
            startHintView.setVisibility(View.INVISIBLE);
            firstStepView.setVisibility(View.VISIBLE);
            firstStepHintView.setVisibility(View.VISIBLE);
            firstStepNextView.setVisibility(View.VISIBLE);
            audioPlayer.play(firstAudio);
            audioPlayer.setCallback(new GuideCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    String secondAudio = pageConfig != null && pageConfig.useServiceGuideSecondStepAudio
                            ? adDetail.secondStepGuideAudio : "asset:///guide_second_step_audio.mp3";
                    if (!TextUtils.isEmpty(secondAudio)) {
                        firstStepView.setVisibility(View.INVISIBLE);
                        secondStepView.setVisibility(View.VISIBLE);
                        gestureView.setVisibility(View.VISIBLE);
                        firstStepNextView.setVisibility(View.INVISIBLE);
                        secondStepNextView.setVisibility(View.VISIBLE);
                        audioPlayer.play(secondAudio);
                        // GuidePage.this is needed because a plain this inside the anonymous
                        // callback refers to the callback.
                        audioPlayer.setCallback(new GuideSecondStepCallback(GuidePage.this));
                    }
                }
            });
        }
    }
}
