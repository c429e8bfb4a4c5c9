package com.meltara.speech.voicereadsdk.bean;

/**
 * The voice SDK's settings: app id, secret and the server address, such as "http://127.0.0.1:8080".
 */
public class VoiceConfig {
    private String appId;
    private String appSecret;
    private String serverUrl;

    public VoiceConfig(String appId, String appSecret, String serverUrl) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.serverUrl = serverUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
