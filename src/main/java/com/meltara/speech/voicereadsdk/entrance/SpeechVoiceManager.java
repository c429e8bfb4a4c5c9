package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import app.common.LoginStore;
import app.speech.LoginRequester;

/**
 * Loads voice ads and shows the loaded one. Logs in first when this process has no login yet.
 */
public class SpeechVoiceManager {
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    public Context context;
    private VoiceConfig voiceConfig;
    private VoiceAdListener voiceAdListener;
    private AdSlot adSlot;
    public SingleAdDetailResult adDetail;

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    public void init(Context context, VoiceConfig voiceConfig) {
        this.context = context.getApplicationContext();
        this.voiceConfig = voiceConfig;
    }

    public void ensureContext(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    /** The slot of the last load. */
    public AdSlot getAdSlot() {
        return adSlot;
    }

    public void getSingleAdDetail(final AdSlot adSlot, final String extra, final VoiceAdLoadListener listener) {
        this.adSlot = adSlot;
        if (LoginStore.get() != null) {
            loadAdDetail(adSlot, extra, listener);
            return;
        }
        new LoginRequester().login(context, adSlot, new ApiSubscriber<LoginResult>() {
            @Override
            public void onSuccess(LoginResult data) {
                loadAdDetail(adSlot, extra, listener);
            }

            @Override
            public void onError(ApiError error) {
                listener.onAdLoadError(error.code, error.message);
            }
        });
    }

    private void loadAdDetail(AdSlot adSlot, String extra, final VoiceAdLoadListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mediaUserId", adSlot.getMediaUserId());
        params.put("resourceId", adSlot.getResourceId());
        params.put("extra", extra);
        ApiClient.ApiClientHolder.instance.service.singleAdDetail(RequestBodyBuilder.build(params))
            .subscribe(new ApiSubscriber<SingleAdDetailResult>() {
                @Override
                public void onSuccess(SingleAdDetailResult result) {
                    adDetail = result;
                    listener.onAdLoadSuccess(result.introRatio, result.videoDuration, result.courseInlineCount);
                }

                @Override
                public void onError(ApiError error) {
                    listener.onAdLoadError(error.code, error.message);
                }
            });
    }

    /**
     * Keeps the listener for the ad shown (a null listener keeps the one given before) and opens the
     * loaded ad's screen: the voice open-red-package page for an ad with advertOpen, the mall
     * reading page for an ad with goods.
     */
    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        if (listener != null) {
            voiceAdListener = listener;
        }
        if (adDetail.advertOpen != null) {
            activity.startActivity(new Intent(activity, SpeechVoiceOpenActivity.class).putExtra("data", adDetail));
        } else if (adDetail.advertGoods != null) {
            activity.startActivity(new Intent(activity, SpeechVoiceMallActivity.class).putExtra("data", adDetail));
        }
    }
}
