/*
 * When the animation it is attached to ends, this calls finishStep on its AdInfoStep;
 * ViewRevealListener attaches it to the reveal set.
 */
package app.voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class StepEndListener extends AnimatorListenerAdapter {
        public final AdInfoStep page;

        public StepEndListener(AdInfoStep host) {
            page = host;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            page.finishStep();
        }
    }
