/*
 * Handles the proceed button on the reserved screen. If the mission is not reserved yet, it sends
 * a reservation request with the ad's tag id; in every case it then tracks the click and proceeds.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import java.util.HashMap;

import app.client.ApiClient;
import app.client.EventTracker;
import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import util.ViewClickListener;

public class ReservedProceedClickListener extends ViewClickListener {

    public final SpeechVoiceMultipleRewardReservedActivity activity;

    public ReservedProceedClickListener(SpeechVoiceMultipleRewardReservedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // reserved only becomes true after a successful reply, so clicks before then each send the
        // request again.
        if (!activity.reserved) {
            ApiClient apiClient = ApiClient.ApiClientHolder.instance;
            String tagId = activity.adDetail.getTagId();
            HashMap map = new HashMap<>();
            map.put("tagId", tagId);
            apiClient.service.reserveMission(RequestBodyBuilder.build(map))
                    .subscribe(new ApiSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            SpeechVoiceMultipleRewardReservedActivity.setReserved(activity, true);
                        }
                    });
        }

        EventTracker.track("preserve_proceed_click");
        // proceed runs right away and does not wait for the reservation reply.
        activity.proceed();
    }
}
