/*
 * Requests a splash ad as soon as it is constructed and keeps only the first ad returned. For an
 * ad without a video URL it preloads the bitmap, then reports the wrapped ad through onAdLoaded.
 * show and showAd then inflate the splash layout and fill it with the image or the video, chosen
 * by template id. They also wire the click, skip, exposure and sound handlers and run a one-second
 * countdown through countDownHandler. The view fields, adData, adWrapper, bitmap and mediaPlayer
 * are shared state set by the request and inflate steps and read by the handlers, so showAd relies
 * on a finished load.
 */
package ads.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.alliance.ssp.ad.R;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.alliance.ssp.ad.bean.SAAllianceEngineData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.common.AdTypeChecker;
import app.ads.callback.AdDataCallback;
import app.sdk.AdLog;
import app.sdk.SdkConfig;
import app.sdk.SimpleGestureListener;
import app.ads.image.BitmapLoader;
import app.ads.request.AdRequest;
import app.ads.util.AdContext;
import app.ads.util.AdReporter;

/**
 * 开屏Presenter
 */
public class SplashAdPresenter extends SplashAdLoader {

    /**
     * imageView
     */
    public ImageView imageView = null;

    /**
     * videoContainer
     */
    public RelativeLayout videoContainer = null;

    /**
     * videoView
     */
    public VideoView videoView = null;

    /**
     * TextView
     */
    public TextView countDownText = null;

    /**
     * 开关
     */
    public ImageView audioSwitch = null;


    /**
     * ImageView
     */
    public ImageView logoView = null;

    /**
     * 广告信息
     */
    public SAAllianceAdData adData = null;

    /**
     * 广告包装
     */
    public SplashAdImpl adWrapper = null;

    /**
     * bitmap
     */
    public Bitmap bitmap = null;

    /**
     * 声音开启
     */
    public boolean soundOn = false;

    /**
     * 媒体
     */
    public MediaPlayer mediaPlayer = null;

    // 倒计时
    public volatile AtomicInteger countDown = new AtomicInteger(5);

    /**
     * 价格
     */
    public String price = "";

    /**
     * 构造器
     *
     * @param localAdType     localAdType
     * @param wrf             wrf
     * @param container       container
     * @param timeoutMillis   timeoutMillis
     * @param adParams        adParams
     * @param adLoadListener  adLoadListener
     * @param adContext       adContext
     */
    public SplashAdPresenter(int localAdType, WeakReference<Activity> wrf,
                             ViewGroup container, int timeoutMillis,
                             SAAllianceAdParams adParams,
                             SASplashAdLoadListener adLoadListener, AdContext adContext) {
        // Passes empty appId and posId and no AdCallbacks.
        super(localAdType, wrf, "", "", container, timeoutMillis, adParams, adLoadListener,
            null, adContext);

        // Registers this presenter on adContext before requestAd starts, so it is in place when
        // the request's callbacks run.
        adContext.loader = this;
        // Loading starts inside the constructor, and results come back only through onAdLoaded or
        // onLoadFailed.
        requestAd(adParams);
    }

    /**
     * 倒计时相应
     */
    @SuppressLint("HandlerLeak")
    public Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick shows the current value and then lowers it by one. Starting from 5, the
            // text reads 5, 4, 3, 2, 1, 0 one second apart. At 0 the time-over callback fires and
            // no further tick is queued.
            if (countDownText != null) {
                countDownText.setText(countDown.get()
                    + " "
                    + activityRef.get().getResources().getString(R.string.nm_skip_tip));
            }
            if (countDown.get() == 0) {
                // 时间结束
                if (adWrapper != null && adWrapper.getInteractionListener() != null) {
                    adWrapper.getInteractionListener().onAdTimeOver();
                }
                return;
            }
            // The chain keeps itself going by queueing the next tick, so clearing the handler's
            // messages, as the skip button does, ends it.
            countDown.decrementAndGet();
            countDownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };


    /**
     * UI适配显示
     *
     * @param v v
     */
    public final void showAd(ViewGroup v) {
        // Needs a loaded ad and a container. If either is missing, the failure is reported and
        // nothing is inflated.
        if (adData == null || v == null) {
            onShowFailed("Show failure");
            return;
        }
        // 模板
        int restype = adData.getRestype();
        Material material = adData.getMaterial();
        String tempId = material.getTempid();
        // inflateView returns null only for an empty template id. It also binds the view fields
        // used below, so it must run before any of them is touched.
        View view = inflateView(tempId, restype);
        if (view == null) {
            onShowFailed("Show failure");
            return;
        }
        GestureDetector gestureDetector = new GestureDetector(new SimpleGestureListener());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only watches touches. Returning false leaves the event unconsumed,
                // so the click listener below still gets it.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        // Show callbacks and exposure reporting fire on the first attach only; the listener then
        // removes itself, so re-attaching the view reports nothing again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                if (adWrapper != null && adWrapper.getInteractionListener() != null) {
                    adWrapper.getInteractionListener().onAdShow();
                }
                // Runs inside the one-shot attach listener, so exposure is counted once per showAd
                // call.
                onAdExposed("", "", adData);
                AdReporter.getInstance().report(7, 1, 0, String.valueOf(System.currentTimeMillis()),
                    adData);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click mutes the video and drops mediaPlayer, so later clicks skip this
                // block.
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0f, 0f);
                    audioSwitch.setImageResource(R.drawable.nmadssp_audio_off);
                    soundOn = false;
                    // The sound switch keeps its own reference to the player from onPrepared, so
                    // it can still unmute after this click clears the field.
                    mediaPlayer = null;
                }

                if (adWrapper != null && adWrapper.getInteractionListener() != null) {
                    adWrapper.getInteractionListener().onAdClick();
                }
                long clickTime = System.currentTimeMillis();
                // Records the click time for the click parameters.
                SAAllianceAdParams.__LEMON__C_UP_TIME__VALUE = "" + clickTime;
                // Progress is in whole seconds since the start timestamp set when the ad was laid
                // out. For example, a start at 10,000 ms and a click at 13,500 ms gives 3,500 /
                // 1000 = 3.
                SAAllianceAdParams.__LEMON__PROGRESS__VALUE = ""
                    + (int) ((clickTime - SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE) / 1000);
                onAdClicked(material, adData);
            }
        });
        // Templates 1 and 2 show the preloaded bitmap, and 3 and 4 stream the video URL. Any other
        // non-empty id still gets its listeners, but its view is never added to v and no countdown
        // starts.
        if ("1".equalsIgnoreCase(tempId) || "2".equalsIgnoreCase(tempId)) {
            // 图片
            imageView.setImageBitmap(bitmap);
            // Clears the container first, so only this splash view is shown in it.
            v.removeAllViews();
            v.addView(view);
            int[] location = new int[2];
            view.getLocationInWindow(location); // 获取在整个窗口中的绝对坐标
            int downX = location[0];
            int downY = location[1];
            // Size here comes from the bitmap's intrinsic dimensions. The video branch uses
            // videoView's laid-out width and height instead.
            SAAllianceAdParams.__LEMON__WIDTH__VALUE =
                "" + imageView.getDrawable().getIntrinsicWidth();
            SAAllianceAdParams.__LEMON__HEIGHT__VALUE =
                "" + imageView.getDrawable().getIntrinsicHeight();
            SAAllianceAdParams.__LEMON__AD__X__VALUE =
                "" + downX;
            SAAllianceAdParams.__LEMON__AD__Y__VALUE =
                "" + downY;
            // This timestamp is the baseline the click handler uses to compute progress seconds.
            SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE =
                System.currentTimeMillis();
            Log.e("myGestureListenerAdPara",
                SAAllianceAdParams.__LEMON__WIDTH__VALUE + "   "
                    + SAAllianceAdParams.__LEMON__HEIGHT__VALUE);
            Log.e("myGestureListenerAdPara",
                SAAllianceAdParams.__LEMON__AD__X__VALUE + "   "
                    + SAAllianceAdParams.__LEMON__AD__Y__VALUE);
            updateVisibility(tempId);
            // Image ads start the countdown right after the view is added; video ads wait for
            // onPrepared.
            countDownHandler.sendEmptyMessageAtTime(0, 1000);
        } else if ("3".equalsIgnoreCase(tempId) || "4".equalsIgnoreCase(tempId)) {
            // 视频
            videoView.setVideoURI(Uri.parse(material.getVideourl()));
            RelativeLayout.LayoutParams videoParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Pins the video to all four parent edges on top of the MATCH_PARENT size.
            videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            videoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            videoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(videoParams);
            videoView.setBackgroundColor(Color.TRANSPARENT);
            // A null media controller means no playback controls are shown over the ad.
            videoView.setMediaController(null);
            videoView.requestFocus();
            v.removeAllViews();
            v.addView(view);
            updateVisibility(tempId);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Stored so the first ad click can mute playback; that click then clears the
                    // field.
                    mediaPlayer = mp;
                    mp.setVideoScalingMode(
                        MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // Fades the video container to fully opaque over 1 ms once the video is ready.
                    videoContainer.animate().setDuration(1);
                    videoContainer.animate().alpha(1);
                    int[] location = new int[2];
                    // 获取在整个窗口中的绝对坐标
                    view.getLocationInWindow(location);
                    int downX = location[0];
                    int downY = location[1];
                    // Width and height are read from the view at prepare time, after it has been
                    // added to the container.
                    SAAllianceAdParams.__LEMON__WIDTH__VALUE = "" + videoView.getWidth();
                    SAAllianceAdParams.__LEMON__HEIGHT__VALUE = "" + videoView.getHeight();
                    SAAllianceAdParams.__LEMON__AD__X__VALUE = "" + downX;
                    SAAllianceAdParams.__LEMON__AD__Y__VALUE = "" + downY;
                    SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE
                        = System.currentTimeMillis();
                    Log.e("myGestureListenerAdPara",
                        SAAllianceAdParams.__LEMON__WIDTH__VALUE
                            + "   "
                            + SAAllianceAdParams.__LEMON__HEIGHT__VALUE);
                    Log.e("myGestureListenerAdPara",
                        SAAllianceAdParams.__LEMON__AD__X__VALUE
                            + "   "
                            + SAAllianceAdParams.__LEMON__AD__Y__VALUE);
                    videoView.start();
                    // For video, the countdown starts only when playback starts; a tick pending
                    // from an earlier prepare is dropped, so one countdown runs.
                    countDownHandler.removeMessages(0);
                    countDownHandler.sendEmptyMessageAtTime(0, 1000);
                    // Every prepare restarts muted with soundOn false. The switch below then flips
                    // between volume 0 and 1 on each tap, using the player captured here.
                    mp.setVolume(0f, 0f);
                    soundOn = false;
                    audioSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (soundOn) {
                                mp.setVolume(0f, 0f);
                                audioSwitch.setImageResource(R.drawable.nmadssp_audio_off);
                                soundOn = false;
                            } else {
                                mp.setVolume(1f, 1f);
                                audioSwitch.setImageResource(R.drawable.nmadssp_audio_on);
                                soundOn = true;
                            }
                        }
                    });
                    // Reports 1 after playback starts. The error path below and the image load
                    // failure report 2.
                    reportState(1, "");
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    onShowFailed("Show failure");
                    reportState(2, "");
                    // Returning false lets VideoView go on with its default error handling after
                    // the failure is reported.
                    return false;
                }
            });
        }
        // This listener is set for every template, including ones whose view is never added.
        countDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every pending message stops the countdown chain, so onAdTimeOver does
                // not also fire after onAdSkip.
                countDownHandler.removeCallbacksAndMessages(null);
                if (adWrapper != null && adWrapper.getInteractionListener() != null) {
                    adWrapper.getInteractionListener().onAdSkip();
                }
                AdReporter.getInstance().report(8, 1, 1, String.valueOf(System.currentTimeMillis()),
                    adData);
            }
        });
    }

    // 准备素材
    public final void prepareMaterial(SAAllianceAdData adData) {
        // Any non-null video URL counts as a video ad here, whatever the template id later chosen
        // in showAd.
        Material material = adData.getMaterial();
        // A video is reported loaded without preloading; price is set first, so getPrice inside
        // that callback returns this ad's price.
        if (material.getVideourl() != null) {
            price = adData.getPrice();
            onAdLoaded(adWrapper);
        } else {
            // Image path: the loaded callback stores the bitmap and price before reporting the ad
            // loaded, so showAd finds the bitmap ready.
            BitmapLoader.getInstance().load(material.getAdm(), new BitmapLoader.ImageLoadListener() {
                @Override
                public void onLoaded(final String url, Bitmap bitmap) {
                    SplashAdPresenter.this.bitmap = bitmap;
                    price = adData.getPrice();
                    onAdLoaded(adWrapper);
                }

                @Override
                public void onFailed(String url, Exception e) {
                    // On failure no bitmap or price is stored, and the wrapper is never reported
                    // loaded.
                    onLoadFailed("素材加载失败");
                    reportState(2, "");
                }
            });
        }
    }


    /**
     * Shows either the image, or the video container with its sound switch, by template id. The
     * countdown text and logo are made visible for every id, including unknown ones.
     */
    public final void updateVisibility(String tempId) {
        // Any exception is printed and swallowed, and the steps after the one that threw are
        // skipped.
        try {
            if ("1".equalsIgnoreCase(tempId) || "2".equalsIgnoreCase(tempId)) {
                // 静态
                audioSwitch.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } else if ("3".equalsIgnoreCase(tempId) || "4".equalsIgnoreCase(tempId)) {
                // 动态
                imageView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                audioSwitch.setVisibility(View.VISIBLE);
            }
            countDownText.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // SplashAdLoader.show has an empty body, so all display work happens in showAd.
        super.show(viewGroup);
        showAd(viewGroup);
    }


    /**
     * Inflates a fresh layout on each call and rebinds the six view fields, replacing any from an
     * earlier call.
     */
    public final View inflateView(final String templateId, int restype) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        // With no root passed, the root's own layout attributes are not applied; it gets the
        // container's default layout params when showAd adds it.
        View inflateView =
            LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_nmssp_splash, null, false);
        imageView = inflateView.findViewById(R.id.iv_nm_splash_content);
        videoContainer = inflateView.findViewById(R.id.layout_nm_splash_video);
        videoView = inflateView.findViewById(R.id.vv_nm_splash_video);
        countDownText = inflateView.findViewById(R.id.tv_nm_splash_count_down);
        logoView = inflateView.findViewById(R.id.iv_nm_logo);
        audioSwitch = inflateView.findViewById(R.id.iv_nm_splash_audio_switch);
        // Text ads and logo ads get different badge images. For any other restype, the logo keeps
        // whatever the layout sets.
        if (AdTypeChecker.isTextAd(restype)) {
            // 显示文字广告logo
            logoView.setImageResource(R.drawable.nmadssp_text_ad);
        } else if (AdTypeChecker.isLogoAd(restype)) {
            // 显示广告logo
            logoView.setImageResource(R.drawable.nmadssp_logo_ad);
        }
        return inflateView;
    }

    /**
     * Returns an empty string until prepareMaterial has run for a loaded ad.
     */
    public String getPrice() {
        return price;
    }

    public final void requestAd(SAAllianceAdParams adParams) {
        AdLog.debug(this, "LocalAdType:" + localAdType
            + " appId:" + SdkConfig.getAppId() + " posId: " + adParams.getPosId());
        // Outcomes: a null response or an empty list reports no fill, a null list passes on the
        // response message, and any exception while handling reports no fill. A request failure
        // passes on its own message.
        new AdRequest(adParams, localAdType, 0, new AdDataCallback<SAAllianceEngineData>() {
            @Override
            public void onSuccess(SAAllianceEngineData data) {
                try {
                    if (data == null) {
                        AdLog.error(SplashAdPresenter.this, "data:");
                        onLoadFailed("无填充");
                    } else {
                        List<SAAllianceAdData> list = data.getData();
                        if (list != null) {
                            // With several ads, only the first is prepared, so onAdLoaded fires
                            // once and showAd uses that entry.
                            if (list.size() > 0 && !data.getData().isEmpty()
                                && data.getData() != null) {
                                //遍历所有数据
                                for (SAAllianceAdData ds : list) {
                                    // adData and a fresh wrapper are replaced on each response, so
                                    // a listener set on an earlier wrapper is not carried over.
                                    adData = ds;
                                    //包装成开屏广告
                                    adWrapper = new SplashAdImpl();
                                    // 准备广告素材
                                    prepareMaterial(adData);
                                    // Stops after the first entry; later ads in the list are
                                    // ignored.
                                    break;
                                }
                            } else {
                                //无填充
                                AdLog.error(SplashAdPresenter.this, "data is null:");
                                onLoadFailed("无填充");
                            }
                        } else {
                            // With no list, the response's own message becomes the load failure
                            // reason.
                            onLoadFailed(data.getMessage());
                        }
                    }
                } catch (Exception e) {
                    AdLog.error(SplashAdPresenter.this, "e:" + e);
                    // A thrown exception reports the same no-fill failure as an empty response.
                    onLoadFailed("无填充");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AdLog.error(SplashAdPresenter.this,
                    "没填充或广告加载失败: code:" + code + " message:" + message);
                onLoadFailed(message);
            }
        }).start();
    }
}
