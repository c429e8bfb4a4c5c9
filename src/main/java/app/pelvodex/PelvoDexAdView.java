/*
 * Requests an express feed ad as soon as it is constructed and renders the first returned item
 * into a layout chosen by its template id. It wraps that view in a PelvoDexAd with a mode and
 * interaction type, then hands it to onAdLoaded. Image ads then load their first image. Video ads
 * drive one MediaPlayer through surface callbacks and the view's window attach and detach, with
 * surfaceReady and prepared shared between prepareMediaPlayer, playVideo and resetPlayer. Show,
 * click, close and render events go to the interaction listener held on expressAd, and placement,
 * size and timing values go into static fields of SAAllianceAdParams.
 */
package app.pelvodex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alliance.ssp.ad.R;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.pelvodex.SAPelvoDexAdLoadListener;
import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.alliance.ssp.ad.bean.SAAllianceEngineData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.callback.AdDataCallback;
import app.ads.common.AdTypeChecker;
import app.ads.image.BitmapLoader;
import app.ads.request.AdRequest;
import app.ads.util.AdContext;
import app.ads.util.AdReporter;
import app.sdk.AdLog;
import app.sdk.SdkConfig;
import app.sdk.SimpleGestureListener;

/**
 * Each instance loads once from its constructor; createAdView and renderAd overwrite the view,
 * player and data fields instead of keeping them per ad.
 */
public class PelvoDexAdView extends PelvoDexAdRequest {

    public ImageView adImage = null;
    public SurfaceView videoSurface = null;
    public ImageView  logoImage = null;
    public TextView   descText  = null;
    public TextView   nameText  = null;
    public ImageView  moreImage = null;
    public CheckBox   audioSwitch = null;

    public SAAllianceAdData adData = null;
    public PelvoDexAd expressAd = null;

    public MediaPlayer   mediaPlayer = null;
    public SurfaceHolder surfaceHolder = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; prepareMediaPlayer attaches the display
     * only then, and resetPlayer restarts playback only then.
     */
    public AtomicBoolean surfaceReady = new AtomicBoolean(false);
    /**
     * True only from onPrepared until a reset, an error or a new prepare; playVideo starts
     * playback only while it is set.
     */
    public AtomicBoolean prepared     = new AtomicBoolean(false);
    /**
     * Stays empty until loadAd takes the price of the first returned item; getPrice returns it as
     * is.
     */
    public String price = "";

    /**
     * Passes an empty appId and posId, plus a null container and null callbacks, to the loader
     * base; the posId shown in the log line is read from adParams instead.
     */
    public PelvoDexAdView(int adType, WeakReference<Activity> activityRef, SAAllianceAdParams adParams, SAPelvoDexAdLoadListener adLoadListener, AdContext adContext) {
        super(adType, activityRef, "", null, "", adParams, adLoadListener, null, adContext);
        // Registered before loadAd, so the context refers to this loader for the whole request.
        adContext.loader = this;
        //load ad...
        loadAd(adParams);
    }

    /**
     * Creates a player, or resets the existing one for reuse, then prepares it asynchronously;
     * onPrepared calls playVideo, which now finds prepared set and starts from the beginning.
     */
    public final void prepareMediaPlayer(final String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            // An empty URL reports a render failure only in mode 40, the mode renderAd sets for
            // templates 6 and 7 when a video URL exists.
            if (expressAd != null && expressAd.getAdMode() == 40 && expressAd.getPelvoDexAdInteractionListener() != null) {
                expressAd.getPelvoDexAdInteractionListener().onRenderFail(200003, "模板信息流视频链接为空");
            }
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }

        try {
            // Cleared before the new data source is set, so a playVideo call during preparation
            // does nothing; onPrepared sets it again.
            prepared.set(false);
            // Without a surface yet, surfaceCreated attaches the display later through setDisplay.
            if (surfaceReady.get()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Playback starts muted; the audio switch raises the volume to 1 only while it is
            // checked.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure reaches the listener only in mode 40, the same rule as for an empty
            // URL.
            if (expressAd != null && expressAd.getAdMode() == 40 && expressAd.getPelvoDexAdInteractionListener() != null) {
                expressAd.getPelvoDexAdInteractionListener().onRenderFail(200004, "模板信息流视频初始化失败");
            }
        }

        //监听等等...
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Set before playVideo, because playVideo starts only a prepared player.
                    prepared.set(true);
                    playVideo(videoUrl);
                    reportState(1, "");
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Unchecks the switch at the end of playback, so it again matches the muted
                    // volume that the next playVideo applies.
                    audioSwitch.setChecked(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // unchecks the audio switch.
                    prepared.set(false);
                    reportState(2, "");
                    return false;
                }
            });
        }
    }

    /**
     * With no player, builds and prepares one and relies on onPrepared to call back here. With a
     * player that is still preparing, does nothing. With a prepared player, restarts it muted from
     * position 0 and shows the surface. Any exception is only printed.
     */
    public final void playVideo(String videoUrl) {
        try {
            if (mediaPlayer == null) {
                prepareMediaPlayer(videoUrl);
            } else {
                if (prepared.get()) {
                    mediaPlayer.setVolume(0f, 0f);
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    videoSurface.setVisibility(View.VISIBLE);
                    audioSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when a player existed, it is stopped, released, and, while the surface is there to
     * show it, playVideo is called at once. That builds and prepares a fresh player in the
     * background; without the surface the next attach or surface builds it.
     */
    public final void resetPlayer(String videoUrl) {
        prepared.set(false);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Nulling the field makes the following playVideo take its prepare branch.
            mediaPlayer.release();
            mediaPlayer = null;
            if (surfaceReady.get()) {
                playVideo(videoUrl);
            }
        }
    }

    /**
     * Inflates without a parent and stores the video surface and audio switch; only the two video
     * layouts use this method, so image templates never set these fields.
     */
    public final View inflateVideoLayout(int layoutId) {
        View v = LayoutInflater.from(activityRef.get()).inflate(layoutId, null, false);
        if (v == null) {
            return null;
        }
        videoSurface = v.findViewById(R.id.sv_nm_express_feed_ad_video);
        audioSwitch  = v.findViewById(R.id.cb_nm_express_feed_ad_audio_switch);

        return v;
    }

    /**
     * Returns null when tempId is empty, the material is null, the material has neither images nor
     * a video URL, or tempId is not 6 to 9. Templates 6 and 7 pick a video layout when the URL is
     * non-empty; 8 and 9 always use an image layout.
     */
    public final View createAdView(String tempId, int resType, Material material) {
        if (TextUtils.isEmpty(tempId) || material == null) {
            return null;
        }
        List<String> imgList = material.getImgurl();
        String videoUrl = material.getVideourl();
        if ((imgList == null || imgList.isEmpty()) && (videoUrl == null || videoUrl.length() == 0)) {
            //没有图片，也没有视频......
            return null;
        }

        View adView = null;

        if ("6".equalsIgnoreCase(tempId)) {
            //上图下文或者上视频下文...
            if (TextUtils.isEmpty(videoUrl)) {
                adView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_nmssp_express_feed_top_image_bottom_text, null, false);
            } else {
                adView = inflateVideoLayout(R.layout.layout_nmssp_express_feed_top_video_bottom_text);
            }
            // Only templates 6 and 7 look up the name text, so 8 and 9 leave nameText null and
            // show no name.
            nameText = adView.findViewById(R.id.tv_nm_express_feed_ad_name);
        } else if ("7".equalsIgnoreCase(tempId)) {
            //上文下图或者上文下视频...
            if (TextUtils.isEmpty(videoUrl)) {
                adView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_nmssp_express_feed_top_text_bottom_image, null, false);
            } else {
                adView = inflateVideoLayout(R.layout.layout_nmssp_express_feed_top_text_bottom_video);
            }
            nameText = adView.findViewById(R.id.tv_nm_express_feed_ad_name);
        } else if ("8".equalsIgnoreCase(tempId)) {
            //左文，右图...
            adView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_nmssp_express_feed_left_text_right_image, null, false);
        } else if ("9".equalsIgnoreCase(tempId)) {
            //左图，右文...
            adView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_nmssp_express_feed_left_image_right_text, null, false);
        }
        if (adView == null) {
            return null;
        }
        adImage  = adView.findViewById(R.id.iv_nm_express_feed_ad_img);
        logoImage = adView.findViewById(R.id.iv_nm_logo);
        descText = adView.findViewById(R.id.tv_nm_express_feed_ad_desc);
        moreImage = adView.findViewById(R.id.iv_nm_express_feed_ad_more_selector);

        if (nameText != null) {
            nameText.setText(material.getApkname());
        }
        if (descText != null) {
            descText.setText(material.getDesc());
        }

        // The logo badge is set only for ads without video, according to whether AdTypeChecker
        // classes resType as a text ad or a logo ad.
        if (TextUtils.isEmpty(videoUrl)) {
            if (AdTypeChecker.isTextAd(resType)) {
                logoImage.setImageResource(R.drawable.nmadssp_text_ad);
            } else if (AdTypeChecker.isLogoAd(resType)) {
                logoImage.setImageResource(R.drawable.nmadssp_logo_ad);
            }
        }

        if (moreImage != null) {
            moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDislikeMenu(moreImage);
                }
            });
        }
        // Non-null only after a video layout was inflated; checked means full volume and unchecked
        // means muted.
        if (audioSwitch != null) {
            audioSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        if (audioSwitch.isChecked()) {
                            mediaPlayer.setVolume(1f, 1f);
                        } else {
                            mediaPlayer.setVolume(0f, 0f);
                        }
                    }
                }
            });
        }
        return adView;
    }

    public String getPrice(){
        return price;
    }

    /**
     * Shows the dislike layout as a focusable drop-down under the anchor; a click anywhere on that
     * layout closes the popup, fires onAdClose and sends a report.
     */
    public final void showDislikeMenu(View anchor) {
        if (anchor == null) {
            return;
        }
        View dislikeMenu = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_nmssp_dislike, null, false);
        final PopupWindow popupWindow = new PopupWindow(dislikeMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor);

        dislikeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //点击了...
                if (expressAd != null && expressAd.getPelvoDexAdInteractionListener() != null) {
                    expressAd.getPelvoDexAdInteractionListener().onAdClose();
                }
                AdReporter.getInstance().report(8, 1, 2, String.valueOf(System.currentTimeMillis()), adData);
            }
        });
    }

    /**
     * Runs from the constructor. AdRequest delivers the response to the callback, and every
     * failure path ends in onLoadFailed, including an exception thrown inside renderAd.
     */
    public final void loadAd(final SAAllianceAdParams adParams) {
        AdLog.debug(this, "LocalAdType:" + adType + " appId:" + SdkConfig.getAppId() + " posId: " + adParams.getPosId());
        new AdRequest(adParams, adType, 0, new AdDataCallback<SAAllianceEngineData>() {
            @Override
            public void onSuccess(SAAllianceEngineData data) {
                try {
                    if (data == null) {
                        AdLog.warn(PelvoDexAdView.this,"data:");
                        onLoadFailed("无填充");
                        return;
                    }
                    List<SAAllianceAdData> dataList = data.getData();
                    // A null list fails with the message carried by data; an empty list fails with
                    // the fixed no-fill message.
                    if (dataList != null) {
                        if (dataList.size() <= 0 || data.getData().isEmpty() || data.getData() == null) {
                            AdLog.warn(PelvoDexAdView.this,"data is null:");
                            onLoadFailed("无填充");
                            return;
                        }
                        // Only the first item is rendered, so adData, price and the view fields
                        // belong to the one ad the listener gets.
                        for (SAAllianceAdData adData : dataList) {
                            PelvoDexAdView.this.adData = adData;
                            price = adData.getPrice();
                            renderAd();
                            break;
                        }
                    } else {
                        onLoadFailed(data.getMessage());
                        return;
                    }

                } catch (Exception e) {
                    AdLog.warn(PelvoDexAdView.this,"e:" + e);
                    onLoadFailed("无填充");
                    return;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AdLog.warn(PelvoDexAdView.this,"没填充或广告加载失败: code:" + code + " message:" + msg);
                onLoadFailed(msg);
            }
        }).start();

    }

    /**
     * Builds the view for adData, wraps it in a new PelvoDexAd and wires touch, attach and click
     * handling. It then calls onAdLoaded and starts either the image load or the surface
     * callbacks. adData and its material must be non-null.
     */
    public final void renderAd() {
        final int resType = adData.getRestype();
        final Material material = adData.getMaterial();
        String tempId = material.getTempid();
        List<String> imgList = material.getImgurl();
        final String videoUrl = material.getVideourl();

        View adView = createAdView(tempId, resType, material);
        if (adView == null) {
            onLoadFailed("无填充");
            return;
        }

        // Repeats the media check from createAdView; once it passes with no video URL, imgList is
        // non-empty, which the later imgList.get(0) depends on.
        if ((imgList == null || imgList.isEmpty()) && (videoUrl == null || videoUrl.length() == 0)) {
            //没有图片，也没有视频......
            onLoadFailed("无填充");
            return;
        }
        // onTouch returns false, so the view still handles each event itself and the click
        // listener below keeps firing; the detector only observes.
        final GestureDetector gestureDetector = new GestureDetector(new SimpleGestureListener());
        adView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        //每次生成一个新ad...
        expressAd = new PelvoDexAd(adView);
        int adMode = -1;
        // Example: tempId 6 with an empty video URL gives mode 20 and with a URL gives 40, while 8
        // or 9 gives 10. Any other tempId already made createAdView return null, so -1 is not
        // reached here.
        if ("8".equalsIgnoreCase(tempId) || "9".equalsIgnoreCase(tempId)) {
            //左右图文...
            adMode = 10;
        } else if ("6".equalsIgnoreCase(tempId) || "7".equalsIgnoreCase(tempId)) {
            adMode = TextUtils.isEmpty(videoUrl) ? 20 : 40;
        }
        expressAd.setAdMode(adMode);
        int ldpType = material.getLdptype();
        // getLdptype() 0 maps to 3 and 1 maps to 4; any other value keeps -1.
        int interactType = -1;
        if (ldpType == 0) {
            interactType = 3;
        } else if (ldpType == 1) {
            interactType = 4;
        }
        expressAd.setAdInteractionType(interactType);

        // Every attach to a window starts video (mode 40); only the first fires onAdShow and
        // reports exposure. Every detach releases the player and hides the surface.
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                AdLog.info(PelvoDexAdView.this, "nm express feed ad attach window, v: " + v + "; ad: " + expressAd + "; listener: " + (expressAd == null ? null : expressAd.getPelvoDexAdInteractionListener()));
                if (expressAd != null && expressAd.getAdMode() == 40) {
                    playVideo(videoUrl);
                }
                if (shown) {
                    return;
                }
                shown = true;
                if (expressAd != null && expressAd.getPelvoDexAdInteractionListener() != null) {
                    expressAd.getPelvoDexAdInteractionListener().onAdShow();
                }
                onAdExposed("", "", adData);
                AdReporter.getInstance().report(7, 1, 0, String.valueOf(System.currentTimeMillis()), adData);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                resetPlayer(videoUrl);
                // The surface and switch are touched only in mode 40, the only mode that uses a
                // video layout, so both are non-null there.
                if (expressAd != null && expressAd.getAdMode() == 40) {
                    videoSurface.setVisibility(View.GONE);
                    audioSwitch.setChecked(false);
                }
            }
        });
        //公共部分...
        onAdLoaded(expressAd);
        // Sent right after onAdLoaded, before any image or video has loaded.
        AdReporter.getInstance().reportDetail(0, appId, posId, sourceId, String.valueOf(System.currentTimeMillis()), "", "", adData);
        // Image branch, taken only for ads without a video URL; it loads just the first image URL.
        if (adImage != null && TextUtils.isEmpty(videoUrl)) {
            BitmapLoader.getInstance().load(imgList.get(0), new BitmapLoader.ImageLoadListener() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    AdLog.info(PelvoDexAdView.this, "nm express feed ad, get image success ... img url: " + url + "; bitmap: " + bitmap);
                    adImage.setImageBitmap(bitmap);
                    if (expressAd != null && expressAd.getPelvoDexAdInteractionListener() != null) {
                        // Image ads report render success only once the bitmap has arrived,
                        // whereas video ads report it as soon as the surface callback is
                        // registered.
                        expressAd.getPelvoDexAdInteractionListener().onRenderSuccess(adView);
                    }
                    // This branch has no video, so the mode is 10 or 20 and the state report
                    // always runs.
                    if (expressAd.getAdMode() != 40) {
                        reportState(1, "");
                    }

                    int[] size = new int[2];
                    adView.getLocationInWindow(size);
                    int x = size[0];
                    int y = size[1];

                    //宽度
                    int width = adImage.getDrawable().getIntrinsicWidth();
                    //高度
                    int height = adImage.getDrawable().getIntrinsicHeight();
                    // These are static fields of SAAllianceAdParams, so each render overwrites the
                    // values stored by any other ad; the click handler later reads the start
                    // timestamp.
                    SAAllianceAdParams.__LEMON__WIDTH__VALUE ="" +  width;
                    SAAllianceAdParams.__LEMON__HEIGHT__VALUE ="" + height;

                    SAAllianceAdParams.__LEMON__AD__X__VALUE = "" + x;
                    SAAllianceAdParams.__LEMON__AD__Y__VALUE = "" + y;

                    SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE = System.currentTimeMillis();

                    Log.e("myGestureListenerAdPara", SAAllianceAdParams.__LEMON__WIDTH__VALUE + "   " +  SAAllianceAdParams.__LEMON__HEIGHT__VALUE);
                    Log.e("myGestureListenerAdPara", SAAllianceAdParams.__LEMON__AD__X__VALUE + "   " +  SAAllianceAdParams.__LEMON__AD__Y__VALUE);

                }

                @Override
                public void onFailed(String url, Exception ex) {
                    AdLog.info(PelvoDexAdView.this, "nm express feed ad, get image failed ..., url: " + url + "; ex: " + ex);
                    if (expressAd != null && expressAd.getAdMode() != 40 && expressAd.getPelvoDexAdInteractionListener() != null) {
                        expressAd.getPelvoDexAdInteractionListener().onRenderFail(200002, "模板信息流图片素材加载失败");
                    }
                    if (expressAd.getAdMode() != 40) {
                        reportState(2, "");
                    }
                }
            });
        }
        // videoSurface is set only by inflateVideoLayout, so this branch runs for video ads only.
        if (videoSurface != null) {
            //有视频，注册回调...
            surfaceHolder = videoSurface.getHolder();
            if (surfaceHolder != null) {
                surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        // Set before prepareMediaPlayer, so that method attaches this holder as
                        // the display.
                        surfaceReady.set(true);

                        // An existing player only needs the new display; otherwise the first
                        // surface creation starts preparation.
                        if (mediaPlayer != null) {
                            mediaPlayer.setDisplay(holder);
                        } else {
                            prepareMediaPlayer(videoUrl);
                        }

                        int[] size = new int[2];
                        adView.getLocationInWindow(size);
                        int x = size[0];
                        int y = size[1];

                        // For video the recorded size is the surface's laid-out size, not an
                        // image's intrinsic size.
                        SAAllianceAdParams.__LEMON__WIDTH__VALUE = "" + videoSurface.getWidth();
                        SAAllianceAdParams.__LEMON__HEIGHT__VALUE = "" + videoSurface.getHeight();

                        SAAllianceAdParams.__LEMON__AD__X__VALUE = "" + x;
                        SAAllianceAdParams.__LEMON__AD__Y__VALUE = "" + y;

                        SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE = System.currentTimeMillis();

                        Log.e("myGestureListenerAdPara", SAAllianceAdParams.__LEMON__WIDTH__VALUE + "   " +  SAAllianceAdParams.__LEMON__HEIGHT__VALUE);
                        Log.e("myGestureListenerAdPara", SAAllianceAdParams.__LEMON__AD__X__VALUE + "   " +  SAAllianceAdParams.__LEMON__AD__Y__VALUE);

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        // Cleared before resetPlayer, so the player is released without a new one
                        // starting; the next surfaceCreated prepares again.
                        surfaceReady.set(false);
                        resetPlayer(videoUrl);
                        videoSurface.setVisibility(View.GONE);
                        audioSwitch.setChecked(false);
                    }
                });
            }
            // Video ads report render success as soon as the callback is registered, before
            // preparation finishes.
            if (expressAd != null && expressAd.getPelvoDexAdInteractionListener() != null) {
                expressAd.getPelvoDexAdInteractionListener().onRenderSuccess(adView);
            }

        }
        // A click anywhere on the ad notifies the listener, stores the click values, then hands
        // the material and adData to onAdClicked.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressAd != null && expressAd.getPelvoDexAdInteractionListener() != null) {
                    expressAd.getPelvoDexAdInteractionListener().onAdClick();
                }
                //通知点击...

                long currentTimeMillis = System.currentTimeMillis();
                SAAllianceAdParams.__LEMON__C_UP_TIME__VALUE = currentTimeMillis + "";
                // Progress is whole seconds since the last recorded start timestamp: a start at
                // 10,000 ms and a click at 13,500 ms give 3,500 / 1000 = 3.
                SAAllianceAdParams.__LEMON__PROGRESS__VALUE = (int) ((currentTimeMillis - SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE) / 1000L) + "";

                onAdClicked(material, adData);

            }
        });
    }
}
