/*
 * Reacts to the web location page's animation. The animation view is shown at the start; at the
 * end, the voice ad is closed, resetTime is enabled, and both the page timer and the resetTime
 * script are started.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebAnimationListener implements Animation.AnimationListener {

    public final SpeechWebLocationActivity activity;

    public WebAnimationListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Senduobus.getDefault().post(EventBusEntity.createCloseVoice()); // 结束语音广告
        // Once this is set, SpeechWebViewClient also calls resetTime after every later page load.
        SpeechWebLocationActivity.setResetTimeEnabled(activity, true);
        activity.startTimer();
        activity.invokeJs("resetTime", null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
