/*
 * When the landing screen's animation ends, starts the scroll hint unless the user has already
 * scrolled.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;

public class LandingAnimatorEndListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardLandingActivity activity;

    public LandingAnimatorEndListener(SpeechVoiceMultipleRewardLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Checking isScrolled at the end of the animation, not at its start, takes account of any
        // scroll made while the animation was running.
        if (!activity.isScrolled()) {
            activity.startScrollHint();
        }
    }
}
