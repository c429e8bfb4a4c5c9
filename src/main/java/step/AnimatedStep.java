package step;

import android.animation.Animator;

/**
 * A step that shows its view and runs its animator, and moves the page on when the animator ends.
 */
public abstract class AnimatedStep implements PageStep, Animator.AnimatorListener {
    public PageStepHost host;
    public Animator animator;

    public abstract void showView();

    public abstract Animator createAnimator();

    @Override
    public void onEnter(PageStepHost host) {
        this.host = host;
        showView();
        animator = createAnimator();
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator = null;
        ((PageLifecycle) host).nextStep();
    }

    @Override
    public void onPause() {
        if (animator != null) {
            animator.pause();
        }
    }

    @Override
    public void onResume() {
        if (animator != null) {
            animator.resume();
        }
    }

    /** An animator still running when the page goes is stopped without moving on. */
    @Override
    public void onExit() {
        if (animator != null) {
            animator.removeListener(this);
            animator.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
