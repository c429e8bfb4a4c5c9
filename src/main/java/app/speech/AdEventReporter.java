/*
 * Sends ad and voice-reading events to the server. Each static method puts its arguments into a
 * map under the field names the service expects, builds a request body with RequestBodyBuilder,
 * and subscribes to the matching call on the shared ApiClient service. Most calls subscribe a
 * fresh ResponseCallback, so the caller gets no result back. queryLandingSuccess instead passes
 * the caller's own subscriber, which receives the LandingSuccess result.
 */
package app.speech;

import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;

import java.util.HashMap;

import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;
import app.client.ApiClient;
import app.client.EventTracker;

public class AdEventReporter {
    public static void reportAppInfo(BaseAppInfo baseAppInfo) {
        // The BaseAppInfo object itself becomes the body, rather than a map of fields.
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        apiClient.service.uploadAppInfo(RequestBodyBuilder.build(baseAppInfo)).subscribe(new ResponseCallback<>());
    }

    public static void reportAdClose(String adId) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("adId", adId);
        // closeType is always the literal close; no other close type is sent from this class.
        map.put("closeType", "close");
        apiClient.service.adClose(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
    }

    public static void queryLandingSuccess(String logId, ApiSubscriber<LandingSuccess> apiSubscriber) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("logId", logId);
        apiClient.service.landingSuccess(RequestBodyBuilder.build(map)).subscribe(apiSubscriber);
    }

    public static void reportTagClick(String logId, String tagId) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("logId", logId);
        map.put("tagId", tagId);
        apiClient.service.tagClick(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
    }

    public static void reportReward(String logId, String tagId, int icpm, String reward) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("logId", logId);
        map.put("tagId", tagId);
        // icpm goes in boxed as an Integer, while the other three values are strings.
        map.put("icpm", Integer.valueOf(icpm));
        map.put("reward", reward);
        apiClient.service.reward(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
    }

    public static void reportVoiceAuth(boolean voiceEnabled) {
        HashMap hashMap = new HashMap();
        // The same flag is reported twice. First it goes to EventTracker as a voice_auth_click
        // event with issuccess set to 1 or 0. Then it goes to the voiceAuth endpoint as status 1
        // or 0.
        hashMap.put("issuccess", voiceEnabled ? 1 : 0);
        EventTracker.track("voice_auth_click", hashMap);
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("status", Integer.valueOf(voiceEnabled ? 1 : 0));
        apiClient.service.voiceAuth(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
    }

    /**
     * Tag show and tag close build the same logId and tagId body as reportTagClick and differ only
     * in the endpoint they call.
     */
    public static void reportTagShow(String logId, String tagId) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("logId", logId);
        map.put("tagId", tagId);
        apiClient.service.tagShow(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
    }

    public static void reportTagClose(String logId, String tagId) {
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        HashMap map = new HashMap();
        map.put("logId", logId);
        map.put("tagId", tagId);
        apiClient.service.tagClose(RequestBodyBuilder.build(map)).subscribe(new ResponseCallback<>());
    }
}
