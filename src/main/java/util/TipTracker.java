package util;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

import app.client.EventTracker;

/**
 * Shows the ad's tip for a page state, such as "tip_waiting", and tracks that it was shown. A
 * state the ad has no tip for leaves the view's text.
 */
public final class TipTracker {
    private TipTracker() {
    }

    public static void track(TextView view, SingleAdDetailResult adDetail, String key) {
        String tip = adDetail.tipMap == null ? null : adDetail.tipMap.get(key);
        if (tip != null) {
            view.setText(tip);
        }
        EventTracker.track(key, Collections.singletonMap("adId", adDetail.adId));
    }
}
