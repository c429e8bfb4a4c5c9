/*
 * On click, opens the over page through OverPageLauncher with the activity's download task,
 * over-page result and ad detail, reading those fields at click time rather than at construction.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;

import util.OverPageLauncher;
import util.ViewClickListener;

public class FuzzyLandingClickListener extends ViewClickListener {

    public final SpeechVoiceFuzzyLandingActivity activity;

    public FuzzyLandingClickListener(SpeechVoiceFuzzyLandingActivity activity) { this.activity = activity; }

    @Override
    public void onViewClick(View v) {
        OverPageLauncher.launch(activity, activity.downloadTask, activity.overPageResult, activity.adDetail);
    }
}
