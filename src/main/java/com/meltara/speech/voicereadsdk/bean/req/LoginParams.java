/*
 * A request bean set once through a twenty-argument constructor. It has no getters or setters, so
 * its values leave it only when the whole object is serialized.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * The app, device and permission details the voice SDK logs in with.
 */
public class LoginParams {
    private String imei;
    private String deviceId;
    private String appId;
    private String appSecret;
    private String mediaUserId;
    /**
     * The three permission fields are ints rather than booleans, and the constructor stores
     * whatever values the caller passes.
     */
    private int writeStorage;
    private int readPhoneState;
    private int recordAudio;
    private String macAddress;
    private String androidId;
    private String resourceId;
    private String model;
    private String brand;
    private int screenWidth;
    private int screenHeight;
    private String osVersion;
    private String packageName;
    private String signatureSha1;
    private boolean rooted;
    private boolean adbEnabled;

    /**
     * The arguments are positional and many are Strings, so swapping two of them, such as appId
     * and appSecret, still compiles but sends the wrong values; keep the call in step with this
     * order.
     */
    public LoginParams(String imei, String deviceId, String appId, String appSecret,
                       String mediaUserId, int writeStorage, int readPhoneState, int recordAudio,
                       String macAddress, String androidId, String resourceId, String model,
                       String brand, int screenWidth, int screenHeight, String osVersion,
                       String packageName, String signatureSha1, boolean rooted, boolean adbEnabled) {
        this.imei = imei;
        this.deviceId = deviceId;
        this.appId = appId;
        this.appSecret = appSecret;
        this.mediaUserId = mediaUserId;
        this.writeStorage = writeStorage;
        this.readPhoneState = readPhoneState;
        this.recordAudio = recordAudio;
        this.macAddress = macAddress;
        this.androidId = androidId;
        this.resourceId = resourceId;
        this.model = model;
        this.brand = brand;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.osVersion = osVersion;
        this.packageName = packageName;
        this.signatureSha1 = signatureSha1;
        this.rooted = rooted;
        this.adbEnabled = adbEnabled;
    }
}
