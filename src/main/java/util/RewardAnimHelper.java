package util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Brings a page's reward in from where the loading dialog showed it: the target starts over the
 * dialog's reward view and moves to its own place; the listener hears the end.
 */
public class RewardAnimHelper {
    public final Animator.AnimatorListener listener;

    public RewardAnimHelper(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    public void animate(View from, View target) {
        int[] start = new int[2];
        int[] end = new int[2];
        from.getLocationOnScreen(start);
        target.getLocationOnScreen(end);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "translationX", start[0] - end[0], 0f),
            ObjectAnimator.ofFloat(target, "translationY", start[1] - end[1], 0f));
        set.setDuration(500L);
        set.addListener(listener);
        set.start();
    }
}
