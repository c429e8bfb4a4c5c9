/*
 * Applies each animated value of a ValueAnimator as the same X and Y scale of the reserved
 * screen's pulse view, so the view scales uniformly.
 */
package app.listener;

import android.animation.ValueAnimator;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

public class ScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ScaleAnimatorUpdateListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator, such as one made with ofFloat; any other value type
        // throws ClassCastException.
        float currentScale = (float) animation.getAnimatedValue();
        activity.pulseView.setScaleX(currentScale);
        activity.pulseView.setScaleY(currentScale);
    }
}
