package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.JsonParcelable;

/**
 * The page shown over a landing page; rawData keeps the answer it was parsed from.
 */
public class OverPageResult extends JsonParcelable {
    public static final JsonCreator<OverPageResult> CREATOR = new JsonCreator<>(OverPageResult.class);

    private String buttonMsg;
    private String rawData;

    public String getButtonMsg() {
        return buttonMsg;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
