/*
 * On click, tracks a preserve_quit_click event and then exits the app through the shared AppExit
 * instance, the same exit used for ad load codes 8007 and 8008.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import app.client.EventTracker;
import util.AppExit;
import util.ViewClickListener;

public class ReservedQuitClickListener extends ViewClickListener {

    public ReservedQuitClickListener(SpeechVoiceMultipleRewardReservedActivity activity) { }

    @Override
    public void onViewClick(View v) {
        EventTracker.track("preserve_quit_click");
        AppExit.Holder.INSTANCE.exit();
    }
}
