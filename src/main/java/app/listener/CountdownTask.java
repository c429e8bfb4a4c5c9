/*
 * Each run reads the player position, updates the mall landing video's countdown text and reveals
 * the skip and action views once the threshold is passed. At the end it stops the activity's video
 * timer and calls onVideoFinished.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import java.math.BigDecimal;

public class CountdownTask implements Runnable {

    public final SpeechVoiceMallLandingActivity activity;

    /**
     * Both values are in seconds and are compared against the player position after it is
     * converted from milliseconds.
     */
    public final BigDecimal totalDuration;
    public final BigDecimal showThreshold;

    public CountdownTask(SpeechVoiceMallLandingActivity activity, BigDecimal totalDuration, BigDecimal showThreshold) {
        this.activity = activity;
        this.totalDuration = totalDuration;
        this.showThreshold = showThreshold;
    }

    @Override
    public void run() {
        // The position in ms is divided by 1000 to three decimals, rounded half up, so 12345 ms
        // gives 12.345.
        BigDecimal currentDuration = new BigDecimal(activity.videoPlayer.player.getCurrentPosition()).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
        // intValue truncates, so a total of 15 with 12.345 elapsed gives 2.655, which is shown as
        // 2S.
        int countdown = totalDuration.subtract(currentDuration).intValue();
        activity.countdownText.setText(countdown + "S");

        if (currentDuration.compareTo(this.totalDuration) >= 0) { // 完成
            activity.videoTimer.stop();
            activity.skipView.setVisibility(View.GONE);
            activity.countdownText.setVisibility(View.GONE);
            activity.actionView.setVisibility(View.VISIBLE);
            activity.onVideoFinished();
        } else if (currentDuration.compareTo(this.showThreshold) >= 0) {
            activity.actionView.setVisibility(View.VISIBLE);
            activity.skipView.setVisibility(View.VISIBLE);
        }
    }
}
