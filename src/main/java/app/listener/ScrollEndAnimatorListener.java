/*
 * At the end of the reward count-up, starts the scroll hint on the single-reward screen if the
 * scroll view is still at the top.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

public class ScrollEndAnimatorListener extends AnimatorListenerAdapter {
    public final SpeechVoiceMultipleRewardSingleActivity activity;

    public ScrollEndAnimatorListener(SpeechVoiceMultipleRewardSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A scrollY of 0 means no scroll has happened yet, so the hint appears only for users
        // still at the top.
        if (activity.scrollView.getScrollY() == 0) {
            activity.startScrollHint();
        }
    }
}
