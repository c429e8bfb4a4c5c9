/*
 * Writes the single-reward screen's reward counter on each frame of the count-up animator that
 * RewardAnimatorEndListener starts.
 */
package app.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import java.math.BigDecimal;

import util.RewardNumberFormat;

public class RewardTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardSingleActivity activity;
    public final boolean integerOnly;

    public RewardTextUpdateListener(SpeechVoiceMultipleRewardSingleActivity activity, boolean integerOnly) {
        this.activity = activity;
        this.integerOnly = integerOnly;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Going through the value's string into a BigDecimal works for any numeric animator type.
        // With integerOnly set, a frame at 3.75 shows 3. Otherwise the value goes through the
        // shared decimal format.
        BigDecimal bd = new BigDecimal(animation.getAnimatedValue().toString());
        activity.rewardCountView.setText(integerOnly ? String.valueOf(bd.intValue()) : RewardNumberFormat.decimalFormat.format(bd.floatValue()));
    }
}
