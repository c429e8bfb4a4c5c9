/*
 * While the activity is in state 2, meaning the user is away using the advertised app, screen-on
 * events tell the server to start the experience and screen-off events tell it to pause. Each call
 * carries the ad tagId. Events in other states are ignored.
 */
package com.meltara.speech.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;

import app.client.ApiClient;

import java.util.HashMap;

/**
 * 屏幕状态 receiver
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Held for the receiver's life; registration and removal happen in the activity's onCreate and
     * onDestroy.
     */
    public final AbstractExperienceActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.startExperienceState == 2) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("tagId", activity.adData.getTagId());
                ApiClient.ApiClientHolder.instance.service.startExperience(RequestBodyBuilder.build(params)).subscribe(new ResponseCallback<>());
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("tagId", activity.adData.getTagId());
                ApiClient.ApiClientHolder.instance.service.pauseExperience(RequestBodyBuilder.build(params)).subscribe(new ResponseCallback<>());
            }
        }
    }

    public ScreenStateReceiver(AbstractExperienceActivity activity) {
        this.activity = activity;
    }
}
