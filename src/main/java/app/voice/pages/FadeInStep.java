/*
 * An animated step that makes one view visible and fades its alpha from 0 to 1 over 500 ms,
 * wrapped in an AnimatorSet for the base step to run.
 */
package app.voice.pages;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import step.AnimatedStep;

public class FadeInStep extends AnimatedStep {
    public View view;

    public FadeInStep(View view) {
        this.view = view;
    }

    @Override
    public void showView() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(fadeIn);
        return set;
    }
}
