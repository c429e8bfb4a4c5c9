/*
 * Once the first reward animation ends, counts the reward number up from zero over 800 ms.
 * RewardTextUpdateListener writes the text on each frame, and ScrollEndAnimatorListener follows
 * with the scroll hint.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class RewardAnimatorEndListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public RewardAnimatorEndListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        float rewardCount = activity.getCurrentReward().rewardCount;
        // The count is integer-only when it has no fractional part. For 5.0, 5.0 - 5 = 0, so whole
        // numbers are shown. For 2.5, 0.5 remains and the decimal format is used.
        boolean integerOnly = rewardCount - (int) rewardCount == 0;
        // A new animator is built for each end event and always starts from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, rewardCount);
        animator.setDuration(800);
        animator.addUpdateListener(new RewardTextUpdateListener(activity, integerOnly));
        animator.addListener(new ScrollEndAnimatorListener(activity));
        animator.start();
    }
}
