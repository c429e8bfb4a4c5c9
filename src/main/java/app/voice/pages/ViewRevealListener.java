/*
 * When the animation it listens to ends, this shows the step's root layout 105 dp lower down and
 * fades it in over 500 ms. Then each child pulses to 1.2 times and back over 1000 ms, one child
 * after another. The set's end calls finishStep through StepEndListener.
 */
package app.voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;

public class ViewRevealListener extends AnimatorListenerAdapter {
        public final AdInfoStep page;

        public ViewRevealListener(AdInfoStep host) {
            page = host;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            ViewGroup layout = page.rootLayout;
            layout.setVisibility(View.VISIBLE);

            float offset = page.context.getResources().getDimension(R.dimen.xlx_voice_dp_105);
            layout.setTranslationY(offset);

            AnimatorSet set = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
            fadeIn.setDuration(500L);
            animators.add(fadeIn);

            // Children are counted at this moment; a layout with none ends right after the fade.
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                ValueAnimator scale = ValueAnimator.ofFloat(1f, 1.2f, 1f);
                scale.setDuration(1000L);
                scale.addUpdateListener(new ScaleUpdateListener(page, child));
                animators.add(scale);
            }

            // Runs the list in order; e.g. three children take 500 + 3 × 1000 = 3500 ms.
            set.playSequentially(animators);
            set.addListener(new StepEndListener(page));
            set.start();
            page.animatorSet = set;
        }
    }
