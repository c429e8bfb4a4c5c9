/*
 * On skip, tracks a video_skip_click event, stops the video timer and calls onVideoFinished. These
 * are the same end steps CountdownTask takes, though without changing any view visibility.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class VideoSkipClickListener extends ViewClickListener {

    public final SpeechVoiceMallLandingActivity activity;

    public VideoSkipClickListener(SpeechVoiceMallLandingActivity activity) { this.activity = activity; }

    @Override
    public void onViewClick(View v) {
        EventTracker.track("video_skip_click");
        activity.videoTimer.stop();
        activity.onVideoFinished();
    }
}
