package com.meltara.speech.voicereadsdk.ui.widget;

/** A view that counts seconds down before it is shown as usual. */
public interface CountDownView {
    void setOnCountDownListener(OnCountDownListener listener);

    /** Counts from seconds down; the listener hears when it has run out. */
    void startCountDown(int seconds);

    /** Stops counting and shows the view as usual. */
    void finishCountDown();

    interface OnCountDownListener {
        void onCountDownFinish();
    }
}
