/*
 * Runs after the tip's bounce ends. It shows the title lower down and builds a chained set whose
 * end goes to TipAnimatorEndListener. The title fades in over 500 ms. The content, then the
 * button, then the close view if there is one, each pulse to 1.2 times and back over 1000 ms, one
 * after another.
 */
package app.voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

public class TipBounceListener extends AnimatorListenerAdapter {
        public final TipSlideInPage host;

        public TipBounceListener(TipSlideInPage page) {
            host = page;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            host.titleView.setVisibility(View.VISIBLE);
            // The title starts offset downward by the 105 dp dimension resource.
            host.titleView.setTranslationY(host.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(host.contentView, "scaleX", 1.0f, 1.2f, 1.0f);
            scaleX.setDuration(1000L);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(host.contentView, "scaleY", 1.0f, 1.2f, 1.0f);
            scaleY.setDuration(1000L);
            ObjectAnimator scaleXBtn = ObjectAnimator.ofFloat(host.buttonView, "scaleX", 1.0f, 1.2f, 1.0f);
            scaleXBtn.setDuration(1000L);
            ObjectAnimator scaleYBtn = ObjectAnimator.ofFloat(host.buttonView, "scaleY", 1.0f, 1.2f, 1.0f);
            scaleYBtn.setDuration(1000L);
            // The close view is optional; with none, its pulse is left out and the set ends after
            // the button pulse.
            ObjectAnimator scaleXClose = null, scaleYClose = null;
            if (host.closeView != null) {
                scaleXClose = ObjectAnimator.ofFloat(host.closeView, "scaleX", 1.0f, 1.2f, 1.0f);
                scaleXClose.setDuration(1000L);
            }
            if (host.closeView != null) {
                scaleYClose = ObjectAnimator.ofFloat(host.closeView, "scaleY", 1.0f, 1.2f, 1.0f);
                scaleYClose.setDuration(1000L);
            }
            ObjectAnimator alphaTitle = ObjectAnimator.ofFloat(host.titleView, "alpha", 0f, 1f);
            alphaTitle.setDuration(500L);

            AnimatorSet set = new AnimatorSet();
            set.play(alphaTitle);
            // after(alphaTitle) starts the content pulse when the fade ends. With the next line
            // the set runs 500 + 1000 + 1000 = 2500 ms, or 3500 ms with a close view.
            set.play(scaleX).with(scaleY).after(alphaTitle);
            set.play(scaleXBtn).with(scaleYBtn).after(scaleX);
            if (scaleXClose != null && scaleYClose != null) {
                set.play(scaleXClose).with(scaleYClose).after(scaleXBtn);
            }
            set.addListener(new TipAnimatorEndListener(host));
            set.start();
        }
    }
