package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the dialog shown when a question is answered wrong.
 */
public class AdvertQaFailTip extends DialogTexts {
}
