package com.alliance.ssp.ad.api;

/**
 * The position an ad is requested for. The static fields hold the geometry and timing of the ad
 * last shown or clicked, shared by every ad in the process.
 */
public class SAAllianceAdParams {
    public static String __LEMON__WIDTH__VALUE = "";
    public static String __LEMON__HEIGHT__VALUE = "";
    public static String __LEMON__AD__X__VALUE = "";
    public static String __LEMON__AD__Y__VALUE = "";
    public static long __LEMON__Start_TIMESTAMP__VALUE = 0L;
    public static String __LEMON__C_UP_TIME__VALUE = "";
    public static String __LEMON__PROGRESS__VALUE = "";
    public static String __LEMON__UA__VALUE = "";

    private final String posId;

    public SAAllianceAdParams(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
