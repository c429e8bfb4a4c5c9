package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The voice server's answer to a login.
 */
public class LoginResult {

}
