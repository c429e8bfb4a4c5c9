/*
 * Loads one banner ad and renders it into a container. The constructor starts loadAd at once. The
 * request callback keeps the first returned entry, and loadImage fetches its material bitmap;
 * success is reported through onAdLoaded only after that. showAd fails until both adData and
 * bitmap are set. It inflates a layout chosen by the material's template id and wires exposure,
 * close and click handling. It also writes the banner's size, position, show time and click timing
 * into static fields of SAAllianceAdParams, which every instance shares.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alliance.ssp.ad.R;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.alliance.ssp.ad.bean.Material;
import com.alliance.ssp.ad.bean.SAAllianceAdData;
import com.alliance.ssp.ad.bean.SAAllianceEngineData;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ads.util.AdContext;
import app.ads.util.AdReporter;
import app.ads.callback.AdDataCallback;
import app.sdk.AdLog;
import app.sdk.SdkConfig;
import app.sdk.SimpleGestureListener;
import app.ads.common.AdTypeChecker;
import app.ads.image.BitmapLoader;
import app.ads.request.AdRequest;

public class BannerAdController extends BannerAdLoader {
    /**
     * First ad entry from the response. It is null until a request succeeds with data, and showAd
     * fails while it is null.
     */
    public SAAllianceAdData adData;
    public BannerAdItem adItem;
    /**
     * Material image from loadImage. It is set just before onAdLoaded fires, and showAd treats
     * null as a failure.
     */
    public Bitmap bitmap;
    /**
     * These three views are set by inflateBannerView from the inflated layout. Any of them is null
     * if the layout lacks that id; showAd checks this for the content and close views.
     */
    public ImageView closeView;
    public ImageView contentView;
    public ImageView logoView;
    /**
     * Price of the chosen entry, empty until a successful response sets it.
     */
    public String price;

    /**
     * Passes empty app and position ids and no callbacks up, then registers itself as the
     * context's loader. Loading starts immediately, so listener results can arrive any time after
     * construction.
     */
    public BannerAdController(int adType, WeakReference<Activity> activityRef, ViewGroup container, SAAllianceAdParams adParams, SABannerAdLoadListener adLoadListener, AdContext adContext) {
        super(adType, activityRef, "", "", container, adParams, adLoadListener, null, adContext);
        this.contentView = null;
        this.closeView = null;
        this.logoView = null;
        this.adItem = null;
        this.adData = null;
        this.bitmap = null;
        this.price = "";
        adContext.loader = this;
        loadAd(adParams);
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // The base show in BannerAdLoader does nothing; the rendering happens in showAd.
        super.show(viewGroup);
        showAd(viewGroup);
    }

    // The material's template id selects the banner layout size.
    public final View inflateBannerView(String str, int i) {
        // Returns null for an empty id or any id outside 10 to 15, such as "16"; showAd then
        // reports a show failure.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        View view = null;
        if ("10".equalsIgnoreCase(str)) {
            view = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.layout_nmssp_banner_600_300, null, false);
        } else if ("11".equalsIgnoreCase(str)) {
            view = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.layout_nmssp_banner_1280_720, null, false);
        } else if ("12".equalsIgnoreCase(str)) {
            view = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.layout_nmssp_banner_600_400, null, false);
        } else if ("13".equalsIgnoreCase(str)) {
            view = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.layout_nmssp_banner_640_100, null, false);
        } else if ("14".equalsIgnoreCase(str)) {
            view = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.layout_nmssp_banner_690_388, null, false);
        } else if ("15".equalsIgnoreCase(str)) {
            view = LayoutInflater.from(this.activityRef.get()).inflate(R.layout.layout_nmssp_banner_600_90, null, false);
        }
        if (view == null) {
            return null;
        }
        // These lookups overwrite the fields on every call, so each show replaces the previous
        // view references.
        this.contentView = view.findViewById(R.id.iv_nm_banner_content);
        this.closeView = view.findViewById(R.id.iv_nm_banner_close);
        this.logoView = view.findViewById(R.id.iv_nm_logo);
        // The resource type picks which label image goes into the logo view. If neither check
        // matches, the layout's own image stays.
        if (AdTypeChecker.isTextAd(i)) {
            this.logoView.setImageResource(R.drawable.nmadssp_text_ad);
        } else if (AdTypeChecker.isLogoAd(i)) {
            this.logoView.setImageResource(R.drawable.nmadssp_logo_ad);
        }
        return view;
    }

    public String getPrice() {
        return this.price;
    }

    /**
     * Runs an asynchronous request, and every outcome ends in onLoadFailed or, through loadImage,
     * in onAdLoaded. A null response, an empty list and any exception thrown while handling the
     * result all end in the same fixed failure message.
     */
    public final void loadAd(SAAllianceAdParams adParams) {
        AdLog.debug(this, "LocalAdType:" + this.adType + " appId:" + SdkConfig.getAppId() + " posId: " + adParams.getPosId());
        new AdRequest(adParams, this.adType, 0, new AdDataCallback<SAAllianceEngineData>() {
            @Override
            public void onSuccess(SAAllianceEngineData sAAllianceEngineData) {
                try {
                    if (sAAllianceEngineData == null) {
                        AdLog.error(BannerAdController.this, "data:");
                        BannerAdController.this.onLoadFailed("无填充");
                    } else {
                        List<SAAllianceAdData> data = sAAllianceEngineData.getData();
                        if (data != null) {
                            // Only the first entry is taken: it sets adData, price and adItem and
                            // starts the one image load.
                            if (data.size() > 0 && !sAAllianceEngineData.getData().isEmpty() && sAAllianceEngineData.getData() != null) {
                                for (SAAllianceAdData sAAllianceAdData : data) {
                                    BannerAdController.this.adData = sAAllianceAdData;
                                    BannerAdController.this.price = sAAllianceAdData.getPrice();
                                    BannerAdController.this.adItem = new BannerAdItem();
                                    BannerAdController.this.loadImage(BannerAdController.this.adData);
                                    break;
                                }
                            } else {
                                AdLog.error(BannerAdController.this, "data is null:");
                                BannerAdController.this.onLoadFailed("无填充");
                            }
                        } else {
                            // A response with a null list is reported with the server's own
                            // message rather than the fixed one.
                            BannerAdController.this.onLoadFailed(sAAllianceEngineData.getMessage());
                        }
                    }
                } catch (Exception e) {
                    AdLog.error(BannerAdController.this, "e:" + e);
                    BannerAdController.this.onLoadFailed("无填充");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AdLog.error(BannerAdController.this, "没填充或广告加载失败: code:" + code + " message:" + message);
                // The request's code goes only to the log; the listener receives just the message.
                BannerAdController.this.onLoadFailed(message);
            }
        }).start();
    }

    /**
     * Fails with a generic message when the container or ad is missing, when the template id maps
     * to no layout, or when the bitmap has not loaded yet. Otherwise it replaces the container's
     * contents with the banner.
     */
    public final void showAd(final ViewGroup viewGroup) {
        String failure;
        if (viewGroup == null || this.adData == null) {
            failure = "Show failure";
        } else {
            int restype = this.adData.getRestype();
            final Material material = this.adData.getMaterial();
            final View inflateBannerView = inflateBannerView(material.getTempid(), restype);
            if (inflateBannerView == null || this.bitmap == null) {
                failure = "Show failure";
            } else {
                // The detector only observes touches. The touch listener returns false, so the
                // touch is not consumed and the view's click listener still fires.
                final GestureDetector gestureDetector = new GestureDetector(new SimpleGestureListener());
                inflateBannerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        gestureDetector.onTouchEvent(motionEvent);
                        return false;
                    }
                });
                // Exposure is counted on each attach. onAdShow, onAdExposed and an event-7 report
                // run every time the view enters a window, so removing and re-adding it fires them
                // a second time.
                inflateBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }

                    @Override
                    public void onViewAttachedToWindow(View view) {
                        AdLog.info(BannerAdController.this, "nm banner ad attach window, v: " + view + "; ad: " + BannerAdController.this.adItem + "; listener: " + (BannerAdController.this.adItem == null ? null : BannerAdController.this.adItem.getInteractionListener()));
                        if (BannerAdController.this.adItem != null && BannerAdController.this.adItem.getInteractionListener() != null) {
                            BannerAdController.this.adItem.getInteractionListener().onAdShow();
                        }
                        BannerAdController.this.onAdExposed("", "", BannerAdController.this.adData);
                        AdReporter.getInstance().report(7, 1, 0, String.valueOf(System.currentTimeMillis()), BannerAdController.this.adData);
                    }
                });
                // Adding the view and recording its geometry happen only when the layout has a
                // content image view.
                if (this.contentView != null) {
                    this.contentView.setImageBitmap(this.bitmap);
                    // Clearing first leaves the container holding only this banner.
                    viewGroup.removeAllViews();
                    viewGroup.addView(inflateBannerView);
                    int[] location = new int[2];
                    // Position and the image's intrinsic pixel size go into static fields, so a
                    // later show by any instance overwrites them.
                    inflateBannerView.getLocationInWindow(location);
                    int x = location[0];
                    int y = location[1];
                    SAAllianceAdParams.__LEMON__WIDTH__VALUE = "" + this.contentView.getDrawable().getIntrinsicWidth();
                    SAAllianceAdParams.__LEMON__HEIGHT__VALUE = "" + this.contentView.getDrawable().getIntrinsicHeight();
                    SAAllianceAdParams.__LEMON__AD__X__VALUE = "" + x;
                    SAAllianceAdParams.__LEMON__AD__Y__VALUE = "" + y;
                    // This start time anchors the progress value computed on click.
                    SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE = System.currentTimeMillis();
                    Log.e("myGestureListenerAdPara", SAAllianceAdParams.__LEMON__WIDTH__VALUE + "   " + SAAllianceAdParams.__LEMON__HEIGHT__VALUE);
                    Log.e("myGestureListenerAdPara", SAAllianceAdParams.__LEMON__AD__X__VALUE + "   " + SAAllianceAdParams.__LEMON__AD__Y__VALUE);
                }
                if (this.closeView != null) {
                    // Close removes only this banner view, notifies the listener and sends an
                    // event-8 report. adData and bitmap are kept, so showAd can be called again.
                    this.closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (viewGroup != null) {
                                viewGroup.removeView(inflateBannerView);
                            }
                            if (BannerAdController.this.adItem != null && BannerAdController.this.adItem.getInteractionListener() != null) {
                                BannerAdController.this.adItem.getInteractionListener().onAdClose();
                            }
                            AdReporter.getInstance().report(8, 1, 2, String.valueOf(System.currentTimeMillis()), BannerAdController.this.adData);
                        }
                    });
                }
                inflateBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BannerAdController.this.adItem != null && BannerAdController.this.adItem.getInteractionListener() != null) {
                            BannerAdController.this.adItem.getInteractionListener().onAdClick();
                        }
                        // Progress is whole seconds since the last recorded start time. For
                        // example, a click 12,500 ms after show gives 12.
                        long currentTimeMillis = System.currentTimeMillis();
                        SAAllianceAdParams.__LEMON__C_UP_TIME__VALUE = "" + currentTimeMillis;
                        SAAllianceAdParams.__LEMON__PROGRESS__VALUE = "" + ((int) ((currentTimeMillis - SAAllianceAdParams.__LEMON__Start_TIMESTAMP__VALUE) / 1000L));
                        BannerAdController.this.onAdClicked(material, BannerAdController.this.adData);
                    }
                });
                // The success path returns here; only the failure branches reach onShowFailed.
                return;
            }
        }
        onShowFailed(failure);
    }

    /**
     * Fetches the material's adm value as a bitmap, so onAdLoaded fires only once the image has
     * arrived. A failed image load is reported as a load failure, not a show failure.
     */
    public void loadImage(final SAAllianceAdData sAAllianceAdData) {
        final Material material = sAAllianceAdData.getMaterial();
        BitmapLoader.getInstance().load(material.getAdm(), new BitmapLoader.ImageLoadListener() {
            @Override
            public void onFailed(String str, Exception exc) {
                BannerAdController.this.onLoadFailed("素材加载失败");
            }

            @Override
            public void onLoaded(String str, Bitmap bitmap) {
                // The bitmap is stored before onAdLoaded, so a show triggered from that callback
                // finds it.
                BannerAdController.this.bitmap = bitmap;
                BannerAdController.this.onAdLoaded(BannerAdController.this.adItem);
            }
        });
    }
}
