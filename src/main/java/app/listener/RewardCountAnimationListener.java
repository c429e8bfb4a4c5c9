/*
 * When a preceding animation ends, this starts an 800 ms animator that counts the current reward
 * from 0 up to its amount. Updates go to LandingRewardCountListener and the end goes to
 * LandingAnimatorEndListener.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class RewardCountAnimationListener extends AnimatorListenerAdapter {

    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public RewardCountAnimationListener(SpeechVoiceMultipleRewardLandingActivity activity) { this.activity = activity; }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // 初始化红包金额动画
        float rewardCount = activity.getCurrentReward().getRewardCount();
        // This is true when the amount has no fraction: 5.0 gives true, while 2.5 gives 2.5 minus
        // 2, which is 0.5, and so false.
        boolean isInteger = (rewardCount-(int)rewardCount) == 0;
        ValueAnimator rewardAnimator = ValueAnimator.ofFloat(0, rewardCount);
        rewardAnimator.setDuration(800L);

        // 红包金额动画更新
        rewardAnimator.addUpdateListener(new LandingRewardCountListener(activity, isInteger));

        rewardAnimator.addListener(new LandingAnimatorEndListener(activity));

        rewardAnimator.start();
    }
}
