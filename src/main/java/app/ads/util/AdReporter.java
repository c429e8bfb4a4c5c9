/*
 * Static device fields, set elsewhere, are copied into a fresh ordered map for each request. Each
 * of the four report kinds adds its own keys and sends to its own path. send queues AdRequest.post
 * in a FutureTask whose result is never read, so an exception thrown by post stays in the task and
 * is lost.
 */
package app.ads.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.alliance.ssp.ad.bean.SAAllianceAdData;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;

import app.ads.request.AdRequest;

/**
 * Holds the device fields every ad request and report carries, and sends the reports to the ad
 * server on TaskExecutor. A report that fails is dropped.
 */
public class AdReporter {
    /**
     * Null until set; deviceFields puts them in each body as they stand at that moment.
     */
    public static String deviceId;
    public static String userAgent;
    public static String sessionId;
    public static String systemInfo;
    public static String buildInfo;
    public static String initTime;
    public static String ipAddress;

    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Falls back to the JVM's http.agent property when the WebView call throws a RuntimeException.
     */
    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            return System.getProperty("http.agent");
        }
    }

    /**
     * Gives "Android ", the release string, then " (API n)" with the SDK level.
     */
    public static String readSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String readBuildInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Fills the fields that init without a context leaves unset.
     */
    public static void initDefaults() {
        if (deviceId == null) {
            deviceId = "";
        }
        if (userAgent == null) {
            userAgent = "";
        }
        if (sessionId == null) {
            sessionId = deviceId + initTime;
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or "".
     */
    public static String getIpAddress() throws SocketException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    /**
     * A new map on each call, so each report can add its keys without touching the others;
     * LinkedHashMap keeps the insertion order in the JSON.
     */
    public static Map<String, Object> deviceFields() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("deviceId", deviceId);
        fields.put("userAgent", userAgent);
        fields.put("sessionId", sessionId);
        fields.put("systemInfo", systemInfo);
        fields.put("buildInfo", buildInfo);
        fields.put("ip", ipAddress);
        return fields;
    }

    /**
     * An ad event: 7 shown, 8 ended (reason 1 skipped, 2 closed).
     */
    public void report(int event, int count, int reason, String time, SAAllianceAdData adData) {
        Map<String, Object> body = deviceFields();
        body.put("event", event);
        body.put("count", count);
        body.put("reason", reason);
        body.put("time", time);
        body.put("ad", adData);
        send("/report", body);
    }

    /**
     * Sent to /detail; AdLoaderBase fills kind, the ids and the extras.
     */
    public void reportDetail(int kind, String appId, String posId, String sourceId, String time,
                             String extra1, String extra2, SAAllianceAdData adData) {
        Map<String, Object> body = deviceFields();
        body.put("kind", kind);
        body.put("appId", appId);
        body.put("posId", posId);
        body.put("sourceId", sourceId);
        body.put("time", time);
        body.put("extra1", extra1);
        body.put("extra2", extra2);
        body.put("ad", adData);
        send("/detail", body);
    }

    public void reportEvent(int event, String extra1, String extra2) {
        Map<String, Object> body = deviceFields();
        body.put("event", event);
        body.put("extra1", extra1);
        body.put("extra2", extra2);
        body.put("initTime", initTime);
        send("/event", body);
    }

    public void reportStats(int count, int failures) {
        Map<String, Object> body = deviceFields();
        body.put("count", count);
        body.put("failures", failures);
        send("/stats", body);
    }

    private void send(String path, Map<String, Object> body) {
        // get() is never called on the task, so the answer text and any IOException from post are
        // dropped.
        TaskExecutor.execute(new FutureTask<>(() -> AdRequest.post(path, body)));
    }
}
