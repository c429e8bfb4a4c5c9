package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The voice server's answer to a landing success query.
 */
public class LandingSuccess {

}
