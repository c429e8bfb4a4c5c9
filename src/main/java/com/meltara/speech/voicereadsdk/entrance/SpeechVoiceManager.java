/*
 * A process-wide singleton that loads one ad and later opens its screen. getSingleAdDetail logs in
 * first when LoginStore has no login; loadAdDetail then posts the slot and extra, keeps the raw
 * JSON in adData and its parsed form in adDetail, and reports three numbers to the load listener.
 * showVoiceAd reads those two fields without a null check, so it needs a successful load before it
 * is called. Each load replaces the previous ad and slot.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import app.common.GsonHolder;
import app.common.LoginStore;
import app.speech.LoginRequester;

/**
 * Loads voice ads and shows the loaded one. Logs in first when this process has no login yet.
 */
public class SpeechVoiceManager {
    /**
     * Created eagerly when the class loads; getVoiceManager always returns this one instance.
     */
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();
    /** The screens an ad's pageId names. */
    private static final Map<String, Class<?>> PAGES = new HashMap<>();

    static {
        // Keys must equal pageId exactly. A pageId that is not here, and that the earlier branches
        // in showVoiceAd don't catch, opens nothing.
        PAGES.put("MultipleRewardSingle", SpeechVoiceMultipleRewardSingleActivity.class);
        PAGES.put("MultipleRewardLanding", SpeechVoiceMultipleRewardLandingActivity.class);
        PAGES.put("MultipleRewardMissionContinue", SpeechVoiceMultipleRewardMissionContinueActivity.class);
        PAGES.put("MultipleRewardReserved", SpeechVoiceMultipleRewardReservedActivity.class);
        PAGES.put("FuzzyLanding", SpeechVoiceFuzzyLandingActivity.class);
        PAGES.put("ClockLanding", SpeechVoiceClockLandingActivity.class);
        PAGES.put("PopupWindowLanding", SpeechVoicePopupWindowLandingActivity.class);
    }

    /**
     * Both init and ensureContext store the application context here, so the singleton holds no
     * activity.
     */
    public Context context;
    private VoiceConfig voiceConfig;
    /**
     * Replaced only when a non-null listener is passed to showVoiceAd; null until then.
     */
    private VoiceAdListener voiceAdListener;
    private AdSlot adSlot;
    /**
     * Public, and replaced on each successful load.
     */
    public SingleAdDetailResult adDetail;
    /** The loaded ad as the server sent it. */
    private JsonObject adData;

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    /**
     * Should run before getSingleAdDetail, which hands this context to the login request.
     * ensureContext fills only a missing context, never the config.
     */
    public void init(Context context, VoiceConfig voiceConfig) {
        this.context = context.getApplicationContext();
        this.voiceConfig = voiceConfig;
    }

    /**
     * Never overwrites a context set earlier, so the context from init wins.
     */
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

    /**
     * The slot is recorded before any request, so getAdSlot reports it even when the login or the
     * load fails.
     */
    public void getSingleAdDetail(final AdSlot adSlot, final String extra, final VoiceAdLoadListener listener) {
        this.adSlot = adSlot;
        // With a stored login the ad loads at once. Otherwise it loads only after login succeeds,
        // and a login failure reaches the same onAdLoadError as a load failure.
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
        // extra is put into the map even when it is null.
        Map<String, Object> params = new HashMap<>();
        params.put("mediaUserId", adSlot.getMediaUserId());
        params.put("resourceId", adSlot.getResourceId());
        params.put("extra", extra);
        // Taking the answer as a raw JsonObject lets it be parsed into two types:
        // SingleAdDetailResult here, and MultipleRewardAdResult later in showVoiceAd.
        ApiClient.ApiClientHolder.instance.service.singleAdDetail(RequestBodyBuilder.build(params))
            .subscribe(new ApiSubscriber<JsonObject>() {
                @Override
                public void onSuccess(JsonObject data) {
                    // Kept so showVoiceAd can parse the same answer again as a multiple-reward ad.
                    adData = data;
                    SingleAdDetailResult result = GsonHolder.gson.fromJson(data, SingleAdDetailResult.class);
                    adDetail = result;
                    // Only these three values reach the listener, and the rest stays in adDetail
                    // for showVoiceAd. For example, an answer with introRatio 0.5, videoDuration
                    // 30 and courseInlineCount 2 calls onAdLoadSuccess(0.5f, 30, 2).
                    listener.onAdLoadSuccess(result.introRatio, result.videoDuration, result.courseInlineCount);
                }

                @Override
                public void onError(ApiError error) {
                    // Passes the ApiError's code and message through unchanged, and adDetail keeps
                    // whatever ad was loaded before.
                    listener.onAdLoadError(error.code, error.message);
                }
            });
    }

    /**
     * Keeps the listener for the ad shown (a null listener keeps the one given before) and opens the
     * loaded ad's screen: the voice open-red-package page for an ad with advertOpen, the mall
     * reading page for an ad with goods, the web page of its download for pageId "WebLocation", else
     * the screen its pageId names, which reads it as a multiple-reward ad.
     */
    public void showVoiceAd(Activity activity, VoiceAdListener listener) {
        if (listener != null) {
            voiceAdListener = listener;
        }
        // The order matters: an ad with both advertOpen and advertGoods opens the open page, and
        // pageId is consulted only when neither is set.
        if (adDetail.advertOpen != null) {
            // The ad goes under the key "data" as a Parcelable, which JsonParcelable writes as
            // JSON.
            activity.startActivity(new Intent(activity, SpeechVoiceOpenActivity.class).putExtra("data", adDetail));
        } else if (adDetail.advertGoods != null) {
            activity.startActivity(new Intent(activity, SpeechVoiceMallActivity.class).putExtra("data", adDetail));
        } else if ("WebLocation".equals(adDetail.pageId)) {
            // Besides the whole ad, downloadUrl is passed on its own under "url".
            activity.startActivity(new Intent(activity, SpeechWebLocationActivity.class)
                .putExtra("data", adDetail).putExtra("url", adDetail.downloadUrl));
        } else if (PAGES.containsKey(adDetail.pageId)) {
            // Parses the raw answer kept by loadAdDetail rather than adDetail, so fields that only
            // MultipleRewardAdResult declares, such as tipsThree and btnText, are read. It goes
            // under the key EXTRA_MULTIPLE_REWARD.
            activity.startActivity(new Intent(activity, PAGES.get(adDetail.pageId))
                .putExtra("EXTRA_MULTIPLE_REWARD", GsonHolder.gson.fromJson(adData, MultipleRewardAdResult.class)));
        }
    }
}
