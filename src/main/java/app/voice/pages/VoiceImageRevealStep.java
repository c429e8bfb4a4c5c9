/*
 * Reveals the voice image. The root view is shown, then the voice image layout swings from -90 to
 * 0 degrees about X while a second view fades in over 500 ms. When that set ends, the host moves
 * to its next step, and with autoClose the finish view is shown, either at once or after a
 * countdown. The countdown is used only when the host's config asks for the new-user guide and the
 * ad detail gives a positive close wait. A throwable on that path falls back to showing the finish
 * view at once.
 */
package app.voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import step.AnimatedStep;
import step.PageLifecycle;
import step.PageStep;

public class VoiceImageRevealStep extends AnimatedStep {
    public final View rootView;
    public final com.meltara.speech.voicereadsdk.ui.widget.CountDownView countDownView;
    public PageConfig pageConfig;
    public View finishView;
    public XlxVoiceCustomVoiceImage voiceImage;
    public View alphaView;
    public final boolean autoClose;
    public SingleAdDetailResult adDetail;


    public VoiceImageRevealStep(View rootView, XlxVoiceCustomVoiceImage voiceImage, View alphaView,
                                View finishView, com.meltara.speech.voicereadsdk.ui.widget.CountDownView countDownView,
                                boolean autoClose, int closeDelaySecond, SingleAdDetailResult adDetail) {

        super();
        this.rootView = rootView;
        this.voiceImage = voiceImage;
        this.alphaView = alphaView;
        this.countDownView = countDownView;
        this.autoClose = autoClose;
        this.finishView = finishView;
        this.adDetail = adDetail;
    }

    @Override
    public void onEnter(PageStep.PageStepHost host) {
        this.host = host;
        showView();
        this.animator = createAnimator();
        // The step registers itself as the set's listener, so onAnimationEnd below runs when both
        // animations end.
        this.animator.addListener(this);
        this.animator.start();

        // Read after start; onAnimationEnd uses it, and that runs only when the 500 ms fade has
        // finished.
        pageConfig = ((PageLifecycle)host).pageState.config;
    }

    @Override
    public void showView() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cleared so the step no longer holds the finished set.
        this.animator = null;
        // A null host skips the advance, but the finish view handling below still runs.
        if (this.host != null) {
            ((PageLifecycle)this.host).nextStep();
        }
        if (autoClose && pageConfig != null && pageConfig.spotVoice.showNewUserGuide) {
            try {
                // A zero or negative wait shows the finish view at once. A wait of 5 is passed to
                // the countdown, whose listener shows the view when it ends.
                if (adDetail != null && adDetail.readingTips.getCloseWaitSecond() > 0) {
                    countDownView.setOnCountDownListener(() -> showFinishView());
                    countDownView.startCountDown(adDetail.readingTips.getCloseWaitSecond());
                } else {
                    countDownView.finishCountDown();
                    finishView.setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                countDownView.finishCountDown();
                finishView.setVisibility(View.VISIBLE);
            }
        } else if (autoClose) {
            countDownView.finishCountDown();
            finishView.setVisibility(View.VISIBLE);
        }
    }

    private void showFinishView() {
        finishView.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        // Set to -90 before the animator is built so the layout starts edge-on; it is made visible
        // only when the rotation starts.
        voiceImage.getVoiceImageLayout().setRotationX(-90.0f);
        ObjectAnimator rotateIn = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", -90.0f, 0.0f);
        rotateIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                voiceImage.getVoiceImageLayout().setVisibility(View.VISIBLE);
            }
        });
        // Alpha is set to 0 before the fade so the view begins fully transparent.
        alphaView.setAlpha(0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(alphaView, "alpha", 0f, 1f);
        fadeIn.setDuration(500L);
        AnimatorSet set = new AnimatorSet();
        // with() starts both together; the rotation keeps the default 300 ms duration and the fade
        // runs 500 ms.
        set.play(rotateIn).with(fadeIn);
        return set;
    }
}
