/*
 * On a click, logs a drop event and then asks the server to drop the experience for the activity's
 * ad tag; a ContinueAdCallback built with the activity handles the reply.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;

import java.util.HashMap;

import app.client.ApiClient;
import app.client.EventTracker;
import app.api.RequestBodyBuilder;
import util.ViewClickListener;

public class MissionContinueDropClickListener extends ViewClickListener {

    public final SpeechVoiceMultipleRewardMissionContinueActivity activity;

    public MissionContinueDropClickListener(SpeechVoiceMultipleRewardMissionContinueActivity activity) { this.activity = activity; }

    @Override
    public void onViewClick(View v) {
        // The event is logged whatever the outcome of the drop request.
        EventTracker.track("keepexperience_drop_click");
        // The ad detail is read at click time, so the activity must have it set by then.
        String tagId = activity.adDetail.getTagId();
        ContinueAdCallback callback = new ContinueAdCallback(activity);
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap<>();
        map.put("tagId", tagId);
        apiClient.service.dropExperience(RequestBodyBuilder.build(map)).subscribe(callback);
    }
}
