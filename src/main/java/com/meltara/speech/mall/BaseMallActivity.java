/*
 * Builds the mall-style voice reading ad page. onCreate reads the ad passed in the intent extra
 * "data" and binds its name, content, icon, goods and reward list into the layout. It wires a
 * MallController to a VoiceBinder and pre-caches the goods video. It then lists the page steps in
 * display order and hands them to a PageLifecycle kept in chain, which is started in onCreate,
 * paused and resumed with the activity, and destroyed by release. The chain's completion flag is
 * saved across recreation so a finished page is not started again.
 */
package com.meltara.speech.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.meltara.speech.monitor.VoiceMonitor;
import com.meltara.speech.adapter.ReadingTipsAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.ExoDownloadService;
import com.meltara.speech.voicereadsdk.component.media.video.VideoDownloader;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.speech.AdEventReporter;
import app.voice.pages.AdInfoStep;
import app.voice.pages.EndCardStep;
import app.voice.pages.FadeInStep;
import app.voice.pages.FlipPage;
import app.voice.pages.GuidePage;
import app.voice.pages.TipSlideInPage;
import app.voice.pages.VoiceImageRevealStep;

import shop.MallStep;

import app.client.ApiClient;
import app.client.EventTracker;

import util.FileNameHasher;
import util.ImageLoader;
import app.common.PermissionChecker;
import util.PermissionSettings;
import util.TipTracker;
import util.TextStyleUtil;
import util.ViewHelper;

import voice.MallController;
import voice.VoiceBinder;
import voice.VoiceCallback;

import ui.ActivityHelper;

import listener.ChainCallback;
import listener.CloseClickListener;
import listener.PageViewCallback;

import audio.GuideController;
import audio.GuideControllerFactory;

import step.PageLifecycle;
import step.PageStep;

/**
 * Subclasses inherit the whole setup in onCreate. The back key is ignored, and teardown happens in
 * release, which is called from onPause when finishing and again from onDestroy.
 */
public abstract class BaseMallActivity extends BaseVoiceActivity {

    public XlxVoiceCustomVoiceImage recordButton;
    public TextView adContentTextView;
    public CountDownTextView closeView;
    public TextView closeSubtitleView;
    public PageConfig pageConfig;
    public ImitateToastView bottomTextGuideView;
    public GuideController guideController;
    public MallController mallController;
    public SingleAdDetailResult adDetail;
    /**
     * Holds the main page steps built in onCreate. It is paused and resumed with the activity and
     * destroyed by release.
     */
    public PageLifecycle chain;
    public boolean isFirstLaunch = true;
    public GestureGuideView microphoneGuideView;
    public ViewHelper guideViews;
    public View startGuideLayout;
    public TextView startRewardView;

    public View firstStepView;
    public View secondStepView;
    public View thirdStepView;

    public View firstStepIconView;
    public View secondStepIconView;
    public View thirdStepIconView;

    public View startMaskView;
    public View firstStepMaskView;
    public View secondStepMaskView;

    public TextView adNameView;
    public TextView adNameSubtitleView;
    public XfermodeTextView adContentView;
    public XzVoiceRoundImageView adIconView;

    /**
     * Set once release has run, or when onCreate stops early without an ad, so release never
     * disposes the controllers and chain a second time.
     */
    public boolean chainReleased = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.setStatusBar(this);

        setContentView(R.layout.xlx_voice_activity_mall);

        // The ad arrives as a Parcelable under the extra key "data", and everything below reads
        // from it.
        adDetail = getIntent().getParcelableExtra("data");
        // Without the ad there is nothing to read: the page closes at once, holding nothing to
        // release.
        if (adDetail == null) {
            chainReleased = true;
            finish();
            return;
        }
        // The SDK's ad listener, when one is set, receives onAdShow before any view is bound.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }

        // This cast means the concrete class must be SpeechVoiceMallActivity, whose view fields
        // are filled below alongside this class's own; any other subclass fails here with a
        // ClassCastException.
        SpeechVoiceMallActivity activity = (SpeechVoiceMallActivity) this;

        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        adNameSubtitleView = findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        adIconView =  findViewById(R.id.xlx_voice_detail_ad_icon);
        adContentView =  findViewById(R.id.xlx_voice_detail_ad_content);
        recordButton = findViewById(R.id.xlx_voice_detail_record_btn);
        microphoneGuideView = findViewById(R.id.xlx_voice_guide_microphone);
        bottomTextGuideView = findViewById(R.id.xlx_voice_layout_bottom_text_guide);
        adContentTextView = findViewById(R.id.xlx_voice_tv_ad_content);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        closeSubtitleView = findViewById(R.id.xlx_voice_close_subtitle);

        startMaskView = findViewById(R.id.xlx_voice_guide_start_mask);
        firstStepMaskView = findViewById(R.id.xlx_voice_guide_first_step_mask);
        secondStepMaskView = findViewById(R.id.xlx_voice_guide_second_step_mask);
        startGuideLayout = findViewById(R.id.xlx_voice_layout_guide_start);
        startRewardView = findViewById(R.id.xlx_voice_guide_start_reword);

        firstStepView = findViewById(R.id.xlx_voice_guide_first_step);
        firstStepIconView = findViewById(R.id.xlx_voice_guide_first_step_icon);
        secondStepView = findViewById(R.id.xlx_voice_guide_second_step);
        secondStepIconView = findViewById(R.id.xlx_voice_guide_second_step_icon);
        thirdStepView = findViewById(R.id.xlx_voice_guide_third_step);
        thirdStepIconView = findViewById(R.id.xlx_voice_guide_third_step_icon);

        activity.rootLayout = findViewById(R.id.xlx_voice_root_layout);
        activity.packageView = findViewById(R.id.xlx_voice_package_view);
        activity.mallRewardView = findViewById(R.id.xlx_voice_mall_reward);
        activity.adInfoLayout = findViewById(R.id.xlx_voice_cl_ad_info);
        activity.adTagView = findViewById(R.id.xlx_voice_ad_tag);
        activity.readLayout = findViewById(R.id.xlx_voice_layout_read);
        activity.bgImageView = findViewById(R.id.xlx_voice_iv_bg);
        // adContentCopyView and adContentTextCopyView are looked up by the same ids as
        // adContentView and adContentTextView, so each pair names one view.
        activity.adContentCopyView = findViewById(R.id.xlx_voice_detail_ad_content);
        activity.adContentTextCopyView = findViewById(R.id.xlx_voice_tv_ad_content);
        activity.adDetailTipView = findViewById(R.id.xlx_voice_detail_ad_tip);
        activity.sloganGuideLayout = findViewById(R.id.xlx_voice_slogan_guide);
        activity.sloganLeftView = findViewById(R.id.xlx_voice_iv_slogan_guide_left);
        activity.sloganCenterView = findViewById(R.id.xlx_voice_iv_slogan_guide_center);
        activity.sloganRightView = findViewById(R.id.xlx_voice_iv_slogan_guide_right);
        activity.rewardListView = findViewById(R.id.xlx_voice_reward_list);
        activity.mallIconView = findViewById(R.id.xlx_voice_mall_icon);
        activity.mallTitleView = findViewById(R.id.xlx_voice_mall_title);
        activity.mallSubtitleView = findViewById(R.id.xlx_voice_mall_subtitle);
        activity.mallRewardTipView = findViewById(R.id.xlx_voice_mall_reward_tip);

        // The controller keeps the binder, and the binder's callback is a VoiceCallback built on
        // the controller; bind then attaches the binder to this activity.
        mallController = new MallController();
        mallController.activity = activity;
        VoiceBinder voiceRecorder = new VoiceBinder();

        mallController.binder = voiceRecorder;
        voiceRecorder.callback = new VoiceCallback(mallController);
        voiceRecorder.bind(BaseMallActivity.this);
        mallController.adDetail = adDetail;
        new VoiceMonitor(BaseMallActivity.this);
        // The controller attached here is the one detached in release. TipSlideInPage below gets
        // the result of a separate create call, not this instance.
        guideController = GuideControllerFactory.create();
        guideController.attach(BaseMallActivity.this);

        guideViews = new ViewHelper();
        guideViews.gestureGuideView = microphoneGuideView;
        guideViews.toastView = bottomTextGuideView;


        // The downloader is created only when the ad has goods; otherwise activity.videoDownloader
        // keeps its prior value, and that value is what EndCardStep receives.
        if (adDetail != null && adDetail.advertGoods != null) {
            activity.videoDownloader = new VideoDownloader(BaseMallActivity.this);
            String videoPath = adDetail.advertGoods.getVideoPath();
            if (!TextUtils.isEmpty(videoPath)) {
                // pre-cache the goods video
                // The download id is a hash of the URL, so the same video maps to the same
                // download entry; the request is sent with foreground set to false.
                DownloadRequest request = new DownloadRequest.Builder(FileNameHasher.hash(videoPath), Uri.parse(videoPath))
                        .setMimeType("video/mp4v-es").build();
                DownloadService.sendAddDownload(activity.videoDownloader.context, ExoDownloadService.class, request, false);
            }
        }

        if (adDetail != null && adDetail.packageName != null) {
            // A non-null launch intent means the ad's package is installed with a launcher entry.
            // Only then is launch success reported with the ad id, and the response goes to a
            // plain ResponseCallback.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(adDetail.packageName);

            if (launchIntent != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adDetail.adId);
                ApiClient.ApiClientHolder.instance.service.notifyLaunchAdSuccess(RequestBodyBuilder.build(params)).subscribe(new ResponseCallback<>());
            }
        }

        try {
            // The name is trimmed and wrapped in 【】. A null adName throws here and lands in the
            // catch, which sets only the plain quoted content.
            adNameView.setText(String.format("【%s】", adDetail.adName.trim()));
            adNameSubtitleView.setText(adDetail.adNameSuffix);
            adContentView.setText("\"" + adDetail.adContent + "\"");
            ImageLoader.getInstance().loadImage(BaseMallActivity.this, adDetail.iconUrl, adIconView);

            // The trailing " 1" gives the icon a character to cover. For adContent Hi the text is
            // "Hi" 1, six characters, and the span covers index 5 to 6, so the 1 is drawn as the
            // icon.
            String content = "\"" + adDetail.adContent + "\" 1";
            SpannableString spannableString = new SpannableString(content);
            Drawable iconDrawable = ContextCompat.getDrawable(BaseMallActivity.this, R.drawable.xlx_voice_ad_slogan_icon);
            // The icon is scaled to 80% of its natural size, truncated to int; an intrinsic 40 by
            // 30 drawable gets bounds of 32 by 24.
            iconDrawable.setBounds(0,0, (int) (iconDrawable.getIntrinsicWidth() * 0.8),(int) (iconDrawable.getIntrinsicHeight() * 0.8));
            ImageSpan imageSpan = new ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, content.length() - 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            adContentTextView.setText(spannableString);
        } catch (Throwable e) {
            adContentTextView.setText("\"" + adDetail.adContent + "\"");
        }

        // Without reading tips both parts are empty strings, so the subtitle still goes through
        // TextStyleUtil with the same highlight colour.
        String subTips = adDetail.readingTips != null ? adDetail.readingTips.getTips() : "";
        String subTipsBold = adDetail.readingTips != null ? adDetail.readingTips.getTipsBold() : "";
        TextStyleUtil.apply(closeSubtitleView, subTips, subTipsBold, "#FFE556");
        closeView.setText(" | 关闭");
        // The label and listener are set now, while the view is still hidden by the visibility
        // setup before the chain starts.
        closeView.setOnClickListener(new CloseClickListener(BaseMallActivity.this));

        try {
            // 阅读页面浏览
            Map<String, Object> arg = new HashMap<>();
            arg.put("reading_type", 0);
            EventTracker.track("reading_page_view", arg);
            // adId is added to the same map after the first event, so the second event carries
            // both reading_type and adId. Failures in tracking or reporting are ignored so that
            // setup continues.
            arg.put("adId", adDetail.adId);
            EventTracker.track("new_reading_page_view", arg);

            AdEventReporter.reportTagClose(adDetail.logId, "");
        } catch (Throwable ignore) {}

        TipTracker.track(activity.adDetailTipView, adDetail, "tip_waiting");


        // The adapter wraps activity.rewardList itself, so refilling that list and calling
        // notifyDataSetChanged updates the rows without creating a new adapter.
        activity.rewardAdapter = new ReadingTipsAdapter(activity.rewardList);
        activity.rewardListView.setLayoutManager(new LinearLayoutManager(BaseMallActivity.this));
        activity.rewardListView.setAdapter(activity.rewardAdapter);

        if (adDetail != null && adDetail.advertGoods != null) {
            try {
                ImageLoader.getInstance().loadImage(BaseMallActivity.this, adDetail.advertGoods.getGoodPic(), activity.mallIconView);
                activity.mallTitleView.setText(adDetail.advertGoods.getGoodsName());
                activity.mallSubtitleView.setText(adDetail.advertGoods.getTip());
                activity.mallRewardTipView.setText(adDetail.advertGoods.getRewardTip());

                // The list is cleared before addAll so a repeated bind does not append duplicates.
                // A failure in any goods field is swallowed, and the rest of onCreate still runs.
                activity.rewardList.clear();
                activity.rewardList.addAll(adDetail.advertGoods.getRewardList());
                activity.rewardAdapter.notifyDataSetChanged();
            } catch (Throwable ignore) {
            }
        }

        // Steps are handed to PageLifecycle in this order: tip slide-in, background fade, ad info,
        // voice button reveal, guide, mall, flip, end card.
        List<PageStep> pageStepList = new ArrayList<>();

        pageStepList.add(new TipSlideInPage(
                BaseMallActivity.this, activity.adInfoLayout, activity.sloganGuideLayout, activity.sloganLeftView,
                activity.sloganCenterView, activity.sloganRightView,
                GuideControllerFactory.create(), adDetail.audio
        ));

        pageStepList.add(new FadeInStep(activity.bgImageView));
        pageStepList.add(new AdInfoStep(activity.adInfoLayout, activity.adContentTextCopyView, activity.adTagView));
        pageStepList.add(new VoiceImageRevealStep(
                activity.readLayout, recordButton, activity.adDetailTipView, closeSubtitleView, closeView,
                adDetail.showClose, adDetail.delaySecondClose,
                adDetail
        ));
        // This GuidePage gets false for both leading flags, while startChain builds one with true
        // and its own animInDown argument.
        pageStepList.add(new GuidePage(
                false, false,
                guideViews,
                startMaskView, firstStepMaskView, secondStepMaskView,
                startGuideLayout,
                firstStepView, firstStepIconView,
                secondStepView, secondStepIconView,
                thirdStepView, thirdStepIconView,
                recordButton,
                guideController,
                adDetail,
                pageConfig
        ));
        pageStepList.add(new MallStep(
               BaseMallActivity.this, mallController, adDetail,
                recordButton, activity.adDetailTipView, guideViews, activity.adContentTextCopyView,
                activity.adContentCopyView, closeView
        ));
        pageStepList.add(new FlipPage(
                BaseMallActivity.this, activity.rootLayout, activity.packageView, closeSubtitleView,
                activity.mallRewardView, activity.mallRewardTipView
        ));

        pageStepList.add(new EndCardStep(BaseMallActivity.this, adDetail, activity.videoDownloader));

        // chain is assigned whether or not it is started below, so once onCreate gets this far,
        // onPause, onResume, onSaveInstanceState and release can use it.
        chain = new PageLifecycle(pageStepList);


        // On a fresh start, or a restore where the chain had not completed, the views the steps
        // reveal are hidden and the chain starts. After restoring a completed chain, the views
        // keep their layout state and chain.start is not called.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("STATE_CHAIN_COMPLETE", false)) {
            activity.adContentTextCopyView.setVisibility(View.INVISIBLE);
            activity.adContentCopyView.setVisibility(View.INVISIBLE);
            activity.adTagView.setVisibility(View.INVISIBLE);
            activity.readLayout.setVisibility(View.INVISIBLE);

            activity.bgImageView.setVisibility(View.INVISIBLE);
            activity.sloganGuideLayout.setVisibility(View.INVISIBLE);

            closeSubtitleView.setVisibility(View.INVISIBLE);
            // closeView alone is made GONE, so it takes no layout space until revealed; the other
            // views keep their space while INVISIBLE.
            closeView.setVisibility(View.GONE);
            startMaskView.setVisibility(View.INVISIBLE);
            firstStepMaskView.setVisibility(View.INVISIBLE);
            secondStepMaskView.setVisibility(View.INVISIBLE);
            startGuideLayout.setVisibility(View.INVISIBLE);
            firstStepView.setVisibility(View.INVISIBLE);
            secondStepView.setVisibility(View.INVISIBLE);
            thirdStepView.setVisibility(View.INVISIBLE);
            activity.mallRewardView.setVisibility(View.INVISIBLE);
            activity.mallRewardTipView.setVisibility(View.INVISIBLE);

            chain.start();
        }


        // Page config and chain info are requested after the chain has been started, each with a
        // body built from null. Their responses go to callbacks that hold this activity.
        ApiClient apiClient = ApiClient.ApiClientHolder.instance;
        apiClient.service.requestPageConfig(RequestBodyBuilder.build(null)).subscribe(new PageViewCallback(this));
        apiClient.service.fetchChainInfo(RequestBodyBuilder.build(null)).subscribe(new ChainCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the audio grant state is reported first. If audio is still denied
        // and the system says no rationale should be shown, which after a denial means it will not
        // prompt again, the app settings screen is opened.
        if (requestCode == 1) {
            AdEventReporter.reportVoiceAuth(PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO));
            if (!PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO) && permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(BaseMallActivity.this, permissions[0])) {
                PermissionSettings.openSettings(BaseMallActivity.this);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // onCreate reads this flag on recreation to decide whether to hide the views and start the
        // chain again.
        outState.putBoolean("STATE_CHAIN_COMPLETE", chain.pageState.complete);
        super.onSaveInstanceState(outState);
    }

    /**
     * Replays only the guide step with a fresh GuidePage; when skipAnim is true, its views are
     * hidden at once instead of running it. The lifecycle made here is not stored, so this class
     * never pauses, resumes or destroys it.
     */
    public final void startChain(boolean skipAnim, boolean animInDown) {
        GuidePage guidePage = new GuidePage(
                true, animInDown,
                guideViews,
                startMaskView, firstStepMaskView, secondStepMaskView,
                startGuideLayout,
                firstStepView, firstStepIconView,
                secondStepView, secondStepIconView,
                thirdStepView, thirdStepIconView,
                recordButton,
                guideController,
                adDetail,
                pageConfig
        );
        if (skipAnim) {
            guidePage.hideAllViews();
        } else {
            List<PageStep> pageStepList = new ArrayList<>();
            pageStepList.add(guidePage);

            new PageLifecycle(pageStepList).start();
        }
    }

    public final void release() {
        // release runs from onPause when finishing and again from onDestroy, and this flag turns
        // the second call into a no-op.
        if (!chainReleased) {
            guideController.detach(BaseMallActivity.this);
            mallController.dispose();
            chain.destroy();

            chainReleased = true;
        }
    }

    /**
     * There is no super call, so the back key does not finish this page.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The chain is paused on every pause. When the activity is finishing, teardown runs now
        // instead of waiting for onDestroy.
        chain.pause();
        if (isFinishing()) {
            release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This mirrors the chain.pause call in onPause.
        chain.resume();
    }
}
