package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.DefaultVideoPlayer;

import java.math.BigDecimal;

import app.listener.CountdownTask;
import app.listener.MallShoppingClickListener;
import app.listener.VideoSkipClickListener;

/**
 * The mall ad's landing page: plays the goods video with a countdown of the ad's video duration;
 * the skip and buy links come after the ad's close delay, and the buy link stays once the video
 * is over or skipped.
 */
public class SpeechVoiceMallLandingActivity extends BaseVoiceActivity {
    public DefaultVideoPlayer videoPlayer;
    public VideoTimer videoTimer;
    public TextView countdownText;
    public View skipView;
    public View actionView;

    /** Runs the countdown now and every 200 ms until stopped. */
    public class VideoTimer implements Runnable {
        public final Runnable task;

        public VideoTimer(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            countdownText.postDelayed(this, 200);
            task.run();
        }

        public void stop() {
            countdownText.removeCallbacks(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_mall_landing);
        SingleAdDetailResult adDetail = getIntent().getParcelableExtra("data");
        AdvertGoodsInfo goods = adDetail.advertGoods;
        countdownText = findViewById(R.id.xlx_voice_tv_countdown);
        skipView = findViewById(R.id.xlx_voice_tv_skip);
        actionView = findViewById(R.id.xlx_voice_tv_buy);
        ((TextView) findViewById(R.id.xlx_voice_tv_goods_name)).setText(goods.getGoodsName());
        skipView.setOnClickListener(new VideoSkipClickListener(this));
        actionView.setOnClickListener(new MallShoppingClickListener(this, goods));

        videoPlayer = new DefaultVideoPlayer(this);
        videoPlayer.player.setVideoSurfaceView(findViewById(R.id.xlx_voice_video_view));
        videoPlayer.player.setMediaItem(MediaItem.fromUri(goods.getVideoPath()));
        videoPlayer.player.setPlayWhenReady(true);
        videoPlayer.player.prepare();
        videoTimer = new VideoTimer(new CountdownTask(this, new BigDecimal(adDetail.videoDuration), new BigDecimal(adDetail.delaySecondClose)));
        videoTimer.run();
    }

    /** Ends the video: only the buy link stays. */
    public void onVideoFinished() {
        videoPlayer.player.pause();
        skipView.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        actionView.setVisibility(View.VISIBLE);
    }

    /** The goods' shop opens in the SDK's web page, under its own title. */
    public static void openBuyUrl(SpeechVoiceMallLandingActivity activity, String buyUrl) {
        activity.startActivity(new Intent(activity, SpeechWebViewActivity.class).putExtra("url", buyUrl));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoTimer.stop();
        videoPlayer.player.release();
    }
}
