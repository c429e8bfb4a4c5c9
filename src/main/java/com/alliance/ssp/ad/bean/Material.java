/*
 * Read-only holder: the fields have getters but no setters or constructor, so they can be set only
 * reflectively, as a JSON parser does.
 */
package com.alliance.ssp.ad.bean;

import java.util.List;

/**
 * The creative of one ad, as the ad server sends it.
 */
public class Material {
    private String tempid;
    private String adm;
    private String videourl;
    /**
     * A list, so one ad may carry several image URLs.
     */
    private List<String> imgurl;
    private String apkname;
    private String desc;
    /**
     * An int, so a missing value reads as 0.
     */
    private int ldptype;

    public String getTempid() {
        return tempid;
    }

    public String getAdm() {
        return adm;
    }

    public String getVideourl() {
        return videourl;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public String getApkname() {
        return apkname;
    }

    public String getDesc() {
        return desc;
    }

    public int getLdptype() {
        return ldptype;
    }
}
