/*
 * Updates the landing screen's reward counter text on each frame of a value animation.
 */
package app.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

import java.math.BigDecimal;

import util.RewardNumberFormat;

public class LandingRewardCountListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechVoiceMultipleRewardLandingActivity activity;
    public final boolean integerOnly;

    public LandingRewardCountListener(SpeechVoiceMultipleRewardLandingActivity activity, boolean integerOnly) {
        this.activity = activity;
        this.integerOnly = integerOnly;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is turned into a string and then into a BigDecimal, so either a Float
        // or an Integer animator can drive this listener.
        BigDecimal bd = new BigDecimal(animation.getAnimatedValue().toString());
        // With integerOnly set, the value is truncated, so 2.7 shows as 2. Otherwise the shared
        // decimal format renders it.
        activity.rewardCountView.setText(integerOnly ? String.valueOf(bd.intValue()) : RewardNumberFormat.decimalFormat.format(bd.floatValue()));
    }
}
