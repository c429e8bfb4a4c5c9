package app.voice.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Dismisses the tip when its pulses end; the tip moves on once its audio has completed too.
 */
public class TipAnimatorEndListener extends AnimatorListenerAdapter {
    public final TipSlideInPage host;

    public TipAnimatorEndListener(TipSlideInPage page) {
        host = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.dismiss();
    }
}
