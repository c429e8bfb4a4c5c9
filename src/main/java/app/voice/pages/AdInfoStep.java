/*
 * Holds the step's views and host, starts the fade on entry, and pauses or resumes the running
 * animation with the page. onEnter must run before onPause or onResume, because animatorSet is
 * only set there.
 */
package app.voice.pages;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import step.PageLifecycle;
import step.PageStep;

/**
 * Fades the ad's content and tag in; ViewRevealListener then reveals the ad info layout and
 * pulses its children, and its StepEndListener moves the page on through finishStep.
 */
public class AdInfoStep implements PageStep {
    public final ViewGroup rootLayout;
    public final Context context;
    public final View contentView;
    public final View tagView;
    public AnimatorSet animatorSet;
    public PageStepHost host;

    public AdInfoStep(ViewGroup layout, View content, View tag) {
        rootLayout = layout;
        context = layout.getContext();
        contentView = content;
        tagView = tag;
    }

    @Override
    public void onEnter(PageStepHost host) {
        // Stored for finishStep, which casts it to PageLifecycle, so a host that is not one throws
        // there.
        this.host = host;
        // Made visible before the fade so that the alpha animation from 0 to 1 can be seen.
        contentView.setVisibility(View.VISIBLE);
        tagView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(tagView, "alpha", 0f, 1f));
        // Both fades run together over 500 ms, after which ViewRevealListener takes over.
        set.setDuration(500L);
        set.addListener(new ViewRevealListener(this));
        animatorSet = set;
        set.start();
    }

    public void finishStep() {
        ((PageLifecycle) host).nextStep();
    }

    @Override
    public void onPause() {
        animatorSet.pause();
    }

    @Override
    public void onResume() {
        animatorSet.resume();
    }

    @Override
    public void onExit() {
    }
}
