/*
 * Each method builds a POST to the VoiceConfig server address plus /voice/ plus the call's name,
 * carrying the caller's RequestBody. The OkHttp Call is created here but not executed. The Call
 * and the class the answer is read as go into an ApiObservable, which ObservableAdapter turns into
 * the AdaptedObservable the caller subscribes to. Most calls name Object as the answer type and
 * the rest name a response bean; singleAdDetail keeps a JsonObject. The server address is looked
 * up on every call, so SpeechVoiceSdk must be initialised before any method here runs.
 */
package app.client;

import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import com.google.gson.JsonObject;

import app.stream.ApiObservable;
import app.util.AdaptedObservable;
import app.util.ObservableAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The voice server's API: each call posts its JSON body to /voice/&lt;name&gt; on the server
 * address of the SDK's VoiceConfig, and its answer carries the data type the method names.
 */
public class ApiService {
    /**
     * A client of its own, apart from AdRequest.CLIENT, so voice API calls and ad requests keep
     * separate connection pools.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * With Object as the type, the answer is typed only as Object and no bean is named for it.
     */
    public AdaptedObservable<Object> uploadAppInfo(RequestBody body) {
        return call("uploadAppInfo", body, Object.class);
    }

    public AdaptedObservable<Object> adClose(RequestBody body) {
        return call("adClose", body, Object.class);
    }

    public AdaptedObservable<LandingSuccess> landingSuccess(RequestBody body) {
        return call("landingSuccess", body, LandingSuccess.class);
    }

    public AdaptedObservable<Object> tagClick(RequestBody body) {
        return call("tagClick", body, Object.class);
    }

    public AdaptedObservable<Object> reward(RequestBody body) {
        return call("reward", body, Object.class);
    }

    public AdaptedObservable<Object> voiceAuth(RequestBody body) {
        return call("voiceAuth", body, Object.class);
    }

    public AdaptedObservable<Object> tagShow(RequestBody body) {
        return call("tagShow", body, Object.class);
    }

    public AdaptedObservable<Object> tagClose(RequestBody body) {
        return call("tagClose", body, Object.class);
    }

    public AdaptedObservable<LoginResult> login(RequestBody body) {
        return call("login", body, LoginResult.class);
    }

    public AdaptedObservable<OverPageResult> getOverPage(RequestBody body) {
        return call("getOverPage", body, OverPageResult.class);
    }

    /** The loaded ad as sent: the manager reads it as the type its screen needs. */
    public AdaptedObservable<JsonObject> singleAdDetail(RequestBody body) {
        return call("singleAdDetail", body, JsonObject.class);
    }

    public AdaptedObservable<Object> track(RequestBody body) {
        return call("track", body, Object.class);
    }

    /**
     * The one call whose answer is read as a plain Boolean instead of a bean.
     */
    public AdaptedObservable<Boolean> dropExperience(RequestBody body) {
        return call("dropExperience", body, Boolean.class);
    }

    public AdaptedObservable<Object> reserveMission(RequestBody body) {
        return call("reserveMission", body, Object.class);
    }

    public AdaptedObservable<PageConfig> requestPageConfig(RequestBody body) {
        return call("requestPageConfig", body, PageConfig.class);
    }

    public AdaptedObservable<RetryInstallResult> requestInstallConfig(RequestBody body) {
        return call("requestInstallConfig", body, RetryInstallResult.class);
    }

    public AdaptedObservable<Object> reportDownloadComplete(RequestBody body) {
        return call("reportDownloadComplete", body, Object.class);
    }

    public AdaptedObservable<Object> reportInstalled(RequestBody body) {
        return call("reportInstalled", body, Object.class);
    }

    public AdaptedObservable<Object> reportDownloadStart(RequestBody body) {
        return call("reportDownloadStart", body, Object.class);
    }

    public AdaptedObservable<Object> reportInstallStart(RequestBody body) {
        return call("reportInstallStart", body, Object.class);
    }

    public AdaptedObservable<Object> notifyLaunchAdSuccess(RequestBody body) {
        return call("notifyLaunchAdSuccess", body, Object.class);
    }

    public AdaptedObservable<Object> fetchChainInfo(RequestBody body) {
        return call("fetchChainInfo", body, Object.class);
    }

    public AdaptedObservable<ExperienceCheckResult> checkExperience(RequestBody body) {
        return call("checkExperience", body, ExperienceCheckResult.class);
    }

    public AdaptedObservable<Object> startExperience(RequestBody body) {
        return call("startExperience", body, Object.class);
    }

    public AdaptedObservable<ExperienceAdvertPageInfo> queryExperience(RequestBody body) {
        return call("queryExperience", body, ExperienceAdvertPageInfo.class);
    }

    public AdaptedObservable<Object> pauseExperience(RequestBody body) {
        return call("pauseExperience", body, Object.class);
    }

    public AdaptedObservable<Object> verifyVoiceOpen(RequestBody body) {
        return call("verifyVoiceOpen", body, Object.class);
    }

    /**
     * Shared by every method; name is both the path segment and the call's identity on the server.
     */
    private <T> AdaptedObservable<T> call(String name, RequestBody body, Class<T> type) {
        // The address is read anew on each call, so a VoiceConfig changed after init applies to
        // later calls. A server address ending in "/" gives "//voice/" in the URL.
        Request request = new Request.Builder()
            .url(SpeechVoiceSdk.getAdManger().getVoiceConfig().getServerUrl() + "/voice/" + name)
            .post(body).build();
        // Each invocation makes a new Call, which OkHttp lets run only once, so every returned
        // observable holds its own call.
        return ObservableAdapter.adapt(new ApiObservable<>(client.newCall(request), type));
    }
}
