package app.sdk;

/**
 * The SDK's settings: the app id from init and the ad server's address, such as
 * "http://127.0.0.1:8080".
 */
public final class SdkConfig {
    private static final String SDK_VERSION = "1.0.0";
    private static String appId = "";
    private static String serverUrl = "";

    private SdkConfig() {
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        SdkConfig.appId = appId;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        SdkConfig.serverUrl = serverUrl;
    }
}
