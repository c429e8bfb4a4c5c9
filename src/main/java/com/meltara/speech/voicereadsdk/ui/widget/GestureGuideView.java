package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A hand that shows the reader what to do: it taps (click guide) or presses and holds.
 */
public class GestureGuideView extends FrameLayout {
    public final ImageView guideImage;
    public boolean clickGuide;
    private ObjectAnimator animator;

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        guideImage = new ImageView(context);
        addView(guideImage);
    }

    /** A tap is a quick pulse; a press is a slow one. */
    public void startGuide(boolean click) {
        stopGuide();
        animator = ObjectAnimator.ofFloat(guideImage, "scaleX", 1f, 0.8f, 1f);
        animator.setDuration(click ? 600 : 1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> guideImage.setScaleY(guideImage.getScaleX()));
        animator.start();
    }

    public void stopGuide() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
