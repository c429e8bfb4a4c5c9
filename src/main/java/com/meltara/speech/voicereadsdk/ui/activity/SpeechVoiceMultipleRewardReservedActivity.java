/*
 * Reserved-reward step: shows the current reward text, turns the confirm button into a pulsing
 * "proceed" button that starts the experience, and hides the give-up link. The reserved flag is
 * set only through the static setReserved. The reward dialog is overridden to a
 * ReservedCompleteDialog carrying the same reward text as the page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

import app.listener.ReservedProceedClickListener;
import app.listener.ReservedQuitClickListener;
import app.listener.ScaleAnimatorUpdateListener;
import dialog.RewardBaseDialog;
import dialog.ReservedCompleteDialog;

/**
 * Lets the reader reserve the experience's reward and go on with it; its reward dialog tells
 * that the reservation is complete.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseMultipleRewardActivity {
    public boolean reserved;
    public View pulseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardCountView.setText(getCurrentReward().getRewardInfo());
        // pulseView is the same object as confirmView, so both the click listener and the pulse
        // animation act on the confirm button.
        pulseView = confirmView;
        pulseView.setOnClickListener(new ReservedProceedClickListener(this));
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new ReservedQuitClickListener(this));
        // With give-up hidden, the page's own wiring leaves only proceed and close.
        findViewById(R.id.xlx_voice_tv_give_up).setVisibility(View.GONE);
        // Scale runs 1, then 1.1, then back to 1 within each 1000 ms cycle, so the button grows by
        // a tenth and shrinks once per second.
        ValueAnimator pulse = ValueAnimator.ofFloat(1f, 1.1f, 1f);
        pulse.setDuration(1000L);
        // INFINITE keeps the animator repeating until it is cancelled.
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(new ScaleAnimatorUpdateListener(this));
        pulse.start();
    }

    public static void setReserved(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    public void proceed() {
        startExperience();
    }

    @Override
    public RewardBaseDialog createRewardDialog() {
        ReservedCompleteDialog dialog = new ReservedCompleteDialog(this, adDetail);
        // Filled after construction with the same reward text the page shows in rewardCountView.
        dialog.rewardText.setText(getCurrentReward().getRewardInfo());
        return dialog;
    }
}
