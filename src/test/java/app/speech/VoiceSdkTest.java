/*
 * Drives the voice reading SDK's network layer end to end against a local server: login, ad detail
 * loading, event reports, the over page request and the callback adapter. setUp points the SDK at
 * a freshly started server and clears the stored login, so each test starts logged out. Requests
 * complete off the test thread and deliver on the main looper. For that reason every test pushes
 * outcomes into the shared results list and waits for them with await, which idles the looper, and
 * then checks the server's recorded requests by path and body.
 */
package app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.DataCallback;
import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import app.common.GsonHolder;
import app.common.LoginStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VoiceSdkTest {
    private final StandInServer server = new StandInServer();
    /**
     * Filled by every callback in the order outcomes arrive and drained one entry at a time by
     * await.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // init receives the base URL returned by start, so every SDK request in the test reaches
        // this server.
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", "secret-1", server.start()));
        // With the stored login cleared, a load has to log in first unless the test saves a login
        // itself.
        LoginStore.save(null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Sleeps 10 ms and idles the main looper up to 500 times, about five seconds, then removes the
     * oldest result; if nothing arrived, remove(0) throws IndexOutOfBoundsException and the test
     * fails.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.remove(0);
    }

    /**
     * Records the success data or the ApiError in the same list, so a test tells them apart by the
     * type of the object it removes.
     */
    private <T> ApiSubscriber<T> recorder() {
        return new ApiSubscriber<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onError(ApiError error) {
                results.add(error);
            }
        };
    }

    @Test
    public void loginSendsTheConfigAndStoresItsResult() throws Exception {
        new LoginRequester().login(RuntimeEnvironment.getApplication(), new AdSlot("user-1", "reading"), recorder());
        Object result = await();
        assertTrue(result instanceof LoginResult);
        // The delivered result is the same one LoginStore now holds.
        assertEquals(result, LoginStore.get());
        String body = server.takeRequest("/voice/login").getBody().readUtf8();
        // The login body carries the configured app id and secret followed by the slot's user id,
        // in that order and with no spaces.
        assertTrue(body, body.contains("\"appId\":\"app-1\",\"appSecret\":\"secret-1\",\"mediaUserId\":\"user-1\""));
    }

    private VoiceAdLoadListener loadListener() {
        return new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) {
                results.add(introRatio + "/" + videoDuration + "/" + courseInlineCount);
            }

            @Override
            public void onAdLoadError(int code, String message) {
                results.add(code + " " + message);
            }
        };
    }

    @Test
    public void adLoadLogsInThenLoadsTheDetail() throws Exception {
        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        // No login is stored, so the load logs in first and then asks for the detail; both a
        // stored login and a singleAdDetail request are checked after the listener fires.
        manager.getSingleAdDetail(new AdSlot("user-1", "reading"), "", loadListener());
        // The listener joins its three values with slashes, so "0.5/15/3" reads as intro ratio
        // 0.5, video duration 15 and inline course count 3.
        assertEquals("0.5/15/3", await());
        assertNotNull(LoginStore.get());
        // The ad name keeps its trailing space, and rewards are keyed by a float, here 20f.
        assertEquals("Reader ", manager.adDetail.adName);
        assertEquals("25 coins", manager.adDetail.rewardMap.get(20f).getRewardInfo());
        assertNotNull(server.takeRequest("/voice/singleAdDetail"));
    }

    @Test
    public void adLoadErrorsReachTheListener() throws Exception {
        // A saved empty LoginResult lets the load skip login and go straight to the detail
        // request.
        LoginStore.save(new LoginResult());
        SpeechVoiceSdk.getAdManger().getSingleAdDetail(new AdSlot("user-1", "empty"), "", loadListener());
        // A server error code and message arrive through onAdLoadError, joined by one space.
        assertEquals("8008 no ad for this slot", await());
        SpeechVoiceSdk.getAdManger().getSingleAdDetail(new AdSlot("user-1", "unknown"), "", loadListener());
        // For an unknown slot only the prefix "404 " is checked; the message after it is not.
        assertTrue(((String) await()).startsWith("404 "));
    }

    @Test
    public void everyReportReachesItsPathWithItsBody() throws Exception {
        BaseAppInfo appInfo = new BaseAppInfo();
        appInfo.setAdId("ad-1");
        // Eight calls produce nine requests, because reportVoiceAuth sends both /voice/voiceAuth
        // and /voice/track, as the body checks below show.
        AdEventReporter.reportAppInfo(appInfo);
        AdEventReporter.reportAdClose("ad-2");
        AdEventReporter.reportTagClick("log-3", "tag-3");
        AdEventReporter.reportReward("log-4", "tag-4", 7, "coins");
        AdEventReporter.reportVoiceAuth(true);
        AdEventReporter.reportTagShow("log-5", "tag-5");
        AdEventReporter.reportTagClose("log-6", "tag-6");
        AdEventReporter.queryLandingSuccess("log-7", this.<LandingSuccess>recorder());
        // Only the query delivers a result; the reports have no callback, so the loop below
        // collects their requests from the server instead.
        assertTrue(await() instanceof LandingSuccess);
        Map<String, String> bodies = new HashMap<>();
        // Paths are the map keys, so the size check needs nine distinct paths; a repeated path
        // would overwrite its body and shrink the map.
        for (int i = 0; i < 9; i++) {
            RecordedRequest request = server.takeRequest("/voice/");
            bodies.put(request.getPath(), request.getBody().readUtf8());
        }
        assertEquals("{\"adId\":\"ad-1\"}", bodies.get("/voice/uploadAppInfo"));
        assertTrue(bodies.get("/voice/adClose").contains("\"closeType\":\"close\""));
        assertTrue(bodies.get("/voice/reward").contains("\"icpm\":7"));
        // true is sent as status 1 here and as issuccess 1 in the track event.
        assertEquals("{\"status\":1}", bodies.get("/voice/voiceAuth"));
        assertEquals("{\"event\":\"voice_auth_click\",\"params\":{\"issuccess\":1}}", bodies.get("/voice/track"));
        assertTrue(bodies.get("/voice/tagClose").contains("\"tagId\":\"tag-6\""));
        assertEquals(9, bodies.size());
    }

    @Test
    public void overPageApiParsesTheEnvelopeAndAttachesTheRawBody() throws Exception {
        DataCallback<OverPageResult> callback = new DataCallback<OverPageResult>() {
            @Override
            public void onSuccess(OverPageResult data) {
                results.add(data);
            }

            @Override
            public void onError(ApiError error) {
                results.add(error);
            }
        };
        new OverPageApi().requestOverPage("log-1", callback);
        OverPageResult result = (OverPageResult) await();
        assertEquals("Open the app", result.getButtonMsg());
        // The serialized result holds the raw response body as an escaped string in rawData,
        // beginning with code 200.
        assertTrue(GsonHolder.gson.toJson(result).contains("\"rawData\":\"{\\\"code\\\":200"));
        String body = server.takeRequest("/voice/getOverPage").getBody().readUtf8();
        // The request body carries the log id and a fromPage of 3.
        assertTrue(body, body.contains("\"logId\":\"log-1\"") && body.contains("\"fromPage\":3"));

        // An envelope without data reaches the callback as the server's error.
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("{\"code\":8008,\"msg\":\"no over page\"}"));
        other.start(InetAddress.getByName("127.0.0.1"), 0);
        // Initializing the SDK again sends the following requests to the second server.
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", "secret-1", "http://127.0.0.1:" + other.getPort()));
        new OverPageApi().requestOverPage("log-2", callback);
        // The envelope's msg becomes the ApiError message.
        assertEquals("no over page", ((ApiError) await()).message);
        other.shutdown();
    }

    @Test
    public void callbackAdapterPassesTheRawBodyOn() throws Exception {
        // A body built from null goes straight to getOverPage, and CallbackAdapter hands the
        // recorder the raw response text rather than a parsed object.
        ApiClient.ApiClientHolder.instance.service.getOverPage(RequestBodyBuilder.build(null))
            .subscribe(new CallbackAdapter(new OverPageApi(), recorder()));
        assertTrue(((String) await()).startsWith("{\"code\":200,\"msg\":\"ok\",\"data\":{\"buttonMsg\""));
        // With the server stopped, the same call cannot connect and the adapter reports error code
        // -1.
        server.stop();
        ApiClient.ApiClientHolder.instance.service.getOverPage(RequestBodyBuilder.build(null))
            .subscribe(new CallbackAdapter(new OverPageApi(), recorder()));
        assertEquals(-1, ((ApiError) await()).code);
    }
}
