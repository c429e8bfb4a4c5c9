/*
 * Builds a body from the device fields plus app id, position, ad type and mode, posts it to /ad,
 * and parses the JSON answer into SAAllianceEngineData. AdReporter and BitmapLoader also use post
 * and fetch, so all three send through the one shared OkHttpClient. Results reach the caller only
 * through onMain.
 */
package app.ads.request;

import android.os.Handler;
import android.os.Looper;

import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.bean.SAAllianceEngineData;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.ads.callback.AdDataCallback;
import app.ads.util.AdReporter;
import app.ads.util.TaskExecutor;
import app.http.HttpResponseException;
import app.sdk.SdkConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the ad server for the ads of one position. The request runs on TaskExecutor and the
 * callback answers on the main thread: onSuccess with the parsed response, or onFailure with the
 * HTTP status (-1 when no answer came) and a message.
 */
public class AdRequest {
    /**
     * One client for every ad request, report and image download, so they share its connection
     * pool.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();
    public static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final SAAllianceAdParams adParams;
    private final int localAdType;
    private final int mode;
    private final AdDataCallback<SAAllianceEngineData> callback;

    public AdRequest(SAAllianceAdParams adParams, int localAdType, int mode,
                     AdDataCallback<SAAllianceEngineData> callback) {
        this.adParams = adParams;
        this.localAdType = localAdType;
        this.mode = mode;
        this.callback = callback;
    }

    public void start() {
        // The body is filled on the caller's thread before the task is queued, so it carries the
        // device fields as they stand when start is called.
        Map<String, Object> body = AdReporter.deviceFields();
        body.put("appId", SdkConfig.getAppId());
        body.put("posId", adParams.getPosId());
        body.put("adType", localAdType);
        body.put("mode", mode);
        TaskExecutor.execute(new FutureTask<Void>(() -> {
            try {
                // An empty answer makes Gson return null, which onSuccess then receives.
                SAAllianceEngineData data = GSON.fromJson(post("/ad", body), SAAllianceEngineData.class);
                onMain(() -> callback.onSuccess(data));
            } catch (HttpResponseException e) {
                onMain(() -> callback.onFailure(e.getStatusCode(), e.getMessage()));
            } catch (Exception e) {
                onMain(() -> callback.onFailure(-1, String.valueOf(e)));
            }
        }, null));
    }

    /**
     * Posts the body as JSON to the path on the ad server and returns the answer's text.
     */
    public static String post(String path, Object body) throws IOException {
        // The answer is decoded as UTF-8 whatever charset the response declares.
        return new String(fetch(new Request.Builder().url(SdkConfig.getServerUrl() + path)
            .post(RequestBody.create(JSON, GSON.toJson(body))).build()), "UTF-8");
    }

    /**
     * The response is closed on every path. A non-2xx status throws with both header maps, and a
     * success reads the whole body into memory.
     */
    public static byte[] fetch(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpResponseException(response.code(), request.headers().toMultimap(),
                    response.headers().toMultimap());
            }
            return response.body().bytes();
        }
    }

    /**
     * Makes a new Handler on the main looper for each call; posting returns at once, and the
     * runnable runs on a later pass of the main loop.
     */
    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
