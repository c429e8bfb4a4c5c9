/*
 * Slides a tip panel in with a bounce, plays its tip audio and moves the host on through dismiss,
 * or after a 20 s timeout. dismiss advances only when it finds the dismissed flag already set. The
 * audio completion is one caller. The timeout sets the flag itself before calling, so it advances
 * at once. Entry and exit both clear the flag, and exit also detaches and stops the audio.
 */
package app.voice.pages;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.voicereadsdk.R;

import audio.GuideCallback;
import audio.GuideController;
import step.PageLifecycle;
import step.PageStep;
import util.DimensionHelper;

// 提示动画
public class TipSlideInPage implements PageStep {
        public View contentView;
        public GuideController guideController;
        public View titleView;
        public View buttonView;
        public View closeView;
        public String tipAudio;
        public Activity activity;
        /**
         * Replaced on each entry; dismiss and onExit cancel hideRunnable through it.
         */
        public Handler handler;
        public View tipView;
        /**
         * Kept from onEnter so that dismiss, called from callbacks, can advance it.
         */
        public PageStepHost host;
        /**
         * Set by a dismiss call; a later call that finds it set does the advance.
         */
        public boolean dismissed = false;
        public Runnable hideRunnable;

        public TipSlideInPage(Activity act, View layout, View title, View content, View button,
                              View close, GuideController controller, String audio) {
            activity = act;
            tipView = layout;
            guideController = controller;
            tipAudio = audio;
            titleView = title;
            contentView = content;
            buttonView = button;
            closeView = close;
        }

        @Override
        public void onEnter(PageStepHost host) {
            // Resets the flag, alpha and the offsets on each entry, so earlier runs do not carry over.
            dismissed = false;
            tipView.setVisibility(View.VISIBLE);
            tipView.setAlpha(1f);
            // The 1.2 scale is applied only on API levels above 24; older versions keep the
            // panel's current scale.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                tipView.setScaleX(1.2f);
                tipView.setScaleY(1.2f);
            }
            // The start offset is the 30 dp dimension resource; the bounce below runs from there
            // to 60 dp further down.
            tipView.setTranslationY(activity.getResources().getDimension(R.dimen.xlx_voice_dp_30));
            handler = new Handler();
            this.host = host;
            // Audio completion counts as one dismiss call.
            guideController.setCallback(new GuideCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    dismiss();
                }
            });
            hideRunnable = () -> onTimeout();
            // After 20000 ms the timeout advances the host, even if the audio has not completed.
            handler.postDelayed(hideRunnable, 20000L);
            guideController.play(tipAudio);
            // Read straight after it was set, so it equals the 30 dp offset.
            float initY = tipView.getTranslationY();
            ObjectAnimator bounce = ObjectAnimator.ofFloat(tipView, "translationY", initY, initY + DimensionHelper.dp(60.0f));
            bounce.setDuration(500L);
            bounce.setInterpolator(new BounceInterpolator());
            bounce.addListener(new TipBounceListener(this));
            bounce.start();
        }

        private void onTimeout() {
            dismissed = true;
            dismiss();
        }

        @Override
        public void onPause() {
            // Pausing the audio does not hold back the 20 s timeout, which keeps running on the
            // handler.
            guideController.pause();
        }

        @Override
        public void onResume() {
            guideController.resume();
        }

        /**
         * If dismissed is already set, this cancels the timeout, hides the title and advances the
         * host. In every case it ends with dismissed set, so a call that finds the flag clear only
         * arms it.
         */
        public final void dismiss() {
            if (dismissed) {
                handler.removeCallbacks(hideRunnable);
                dismissed = false;
                titleView.setVisibility(View.INVISIBLE);
                ((PageLifecycle)host).nextStep();
            }
            dismissed = true;
        }

        @Override
        public void onExit() {
            // Clears the callback before stopping, so the chain is detached first; the pending
            // timeout and a half-met dismissal go too, so neither advances the page after this step.
            handler.removeCallbacks(hideRunnable);
            dismissed = false;
            guideController.setCallback(null);
            guideController.stop();
        }
    }
