/*
 * Turns a TextView into a per-second countdown. startCountDown saves the current text as the
 * label, disables the view and runs tick at once. tick then reposts itself every second until
 * remaining reaches zero. At that point finishCountDown restores the label and enables the view
 * again, and the listener is told.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text, such as the close button's, that shows the seconds left before it, disabled, while it
 * counts down, and its own text, enabled, once it is finished.
 */
public class CountDownTextView extends TextView implements CountDownView {
    private CharSequence label;
    private int remaining;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With seconds 3 the text reads 3s, 2s, then 1s before the label, and the fourth run,
            // a second later, finishes; zero or negative seconds finish at once.
            if (remaining > 0) {
                setText(remaining + "s" + label);
                remaining--;
                postDelayed(this, 1000);
            } else {
                finishCountDown();
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void startCountDown(int seconds) {
        label = getText();
        remaining = seconds;
        setEnabled(false);
        setVisibility(View.VISIBLE);
        tick.run();
    }

    @Override
    public void finishCountDown() {
        removeCallbacks(tick);
        if (label != null) {
            setText(label);
        }
        setEnabled(true);
        setVisibility(View.VISIBLE);
    }
}
