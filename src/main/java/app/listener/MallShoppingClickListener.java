/*
 * Tracks a shopping_click event and opens the buy URL of one goods entry whenever its view is
 * clicked.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import app.client.EventTracker;
import util.ViewClickListener;

public class MallShoppingClickListener extends ViewClickListener {

    public final SpeechVoiceMallLandingActivity activity;
    /**
     * This is fixed at construction, so each listener always opens the same goods' URL, and a
     * different goods item needs its own listener instance.
     */
    public final AdvertGoodsInfo goodsInfo;

    public MallShoppingClickListener(SpeechVoiceMallLandingActivity activity, AdvertGoodsInfo goodsInfo) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public void onViewClick(View v) {
        EventTracker.track("shopping_click");
        SpeechVoiceMallLandingActivity.openBuyUrl(activity, goodsInfo.getBuyUrl());
    }
}
