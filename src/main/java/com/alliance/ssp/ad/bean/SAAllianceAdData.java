/*
 * Holds one ad as read-only fields, its resource type, material and price, with the price kept as
 * text rather than a number.
 */
package com.alliance.ssp.ad.bean;

/**
 * One ad of an ad response.
 */
public class SAAllianceAdData {
    private int restype;
    private Material material;
    private String price;

    public int getRestype() {
        return restype;
    }

    public Material getMaterial() {
        return material;
    }

    public String getPrice() {
        return price;
    }
}
