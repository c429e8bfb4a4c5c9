/*
 * Colours the view's current text from its first character onward with a linear ValueAnimator
 * whose value is the number of characters coloured so far, then runs a callback once the whole
 * text is coloured.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * A text that is coloured in one character after another, at the pace of the voice reading it.
 */
public class XfermodeTextView extends TextView {
    private int eachTextTime = 200;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time each character takes, in milliseconds. */
    public void setEachTextTime(int eachTextTime) {
        this.eachTextTime = eachTextTime;
    }

    public void playTextAnimation(Runnable onEnd) {
        String text = getText().toString();
        ValueAnimator animator = ValueAnimator.ofInt(0, text.length());
        // The duration is eachTextTime per character: 20 characters at the default 200 ms take
        // 4000 ms. The cast to long keeps the product from overflowing int.
        animator.setDuration((long) eachTextTime * text.length());
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // Each frame rebuilds the span from the plain string captured before the animation
            // started, so the coloured part grows instead of spans piling onto already spanned
            // text.
            SpannableString read = new SpannableString(text);
            read.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE556")), 0,
                (int) animation.getAnimatedValue(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(read);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animator.start();
    }
}
