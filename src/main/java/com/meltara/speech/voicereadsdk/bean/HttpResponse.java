package com.meltara.speech.voicereadsdk.bean;

/**
 * The envelope of every voice API answer.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
