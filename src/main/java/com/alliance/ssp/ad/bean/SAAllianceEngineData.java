package com.alliance.ssp.ad.bean;

import java.util.List;

/**
 * The ad server's answer to an ad request: the ads, or a message when it has none.
 */
public class SAAllianceEngineData {
    private List<SAAllianceAdData> data;
    private String message;

    public List<SAAllianceAdData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
