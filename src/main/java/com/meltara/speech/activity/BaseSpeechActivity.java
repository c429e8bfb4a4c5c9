/*
 * Base activity for speech ad pages. onCreate reads the ad detail, over-page, page config and
 * retry-install objects from the launching Intent and sets the subclass layout. It then runs the
 * subclass hooks in a fixed order: initData, initPresenter, initView, initListeners and
 * onAfterInit. A page config or install config that was not passed in is requested over the API,
 * with a callback that is given this activity; one that was passed in is applied directly. A
 * PageLifecycle helper follows the activity's pause, resume and destroy.
 */
package com.meltara.speech.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.listener.AdPageView;
import app.listener.PageConfigCallback;
import app.listener.RetryInstallCallback;
import app.speech.AdEventReporter;
import app.api.RequestBodyBuilder;

import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import app.client.ApiClient;
import util.InstallPromptDialog;
import app.common.PermissionChecker;
import util.PermissionSettings;
import ui.ActivityHelper;
import step.PageLifecycle;

public abstract class BaseSpeechActivity extends BaseVoiceActivity implements AdPageView {

    /**
     * Filled from the "data" extra; onCreate and showInstallPrompt read its fields without a null
     * check, so the launching Intent must carry it.
     */
    public SingleAdDetailResult adDetail;
    public OverPageResult overPage;
    public PageConfig pageConfig;
    public PageLifecycle lifecycleHelper;
    public RetryInstallResult retryInstall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adDetail = getIntent().getParcelableExtra("data");
        overPage = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        retryInstall = getIntent().getParcelableExtra("EXTRA_RETRY_INSTALL");

        setContentView(getLayoutId());

        // The status bar setup and the onAdShow notification happen only when readFirstSloganForce
        // is false.
        if (!adDetail.readFirstSloganForce){
            ActivityHelper.setStatusBar(this);

            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null){
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }
        // Created before the config branch, which writes into its pageState.
        lifecycleHelper = new PageLifecycle();

        // With no config in the Intent, the API result arrives later through PageConfigCallback;
        // otherwise the passed config goes straight into the helper's pageState.
        if (pageConfig == null) {
            ApiClient.ApiClientHolder.instance.service.requestPageConfig(RequestBodyBuilder.build(null)).subscribe(new PageConfigCallback(this));
        } else {
            lifecycleHelper.pageState.config = pageConfig;
        }

        initData();

        initPresenter();

        initView();

        initListeners();

        onAfterInit();
        // This runs after every init hook, so the content view set above exists when
        // showInstallPrompt looks up android.R.id.content.
        if (retryInstall == null) {
            ApiClient.ApiClientHolder.instance.service.requestInstallConfig(RequestBodyBuilder.build(null)).subscribe(new RetryInstallCallback(this));
        } else {
            showInstallPrompt(retryInstall);
        }
    }

    /**
     * 可在此回调中做一些 {@link BaseSpeechActivity#initView()} 之后需要操作的事情
     */
    public void onAfterInit() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here; the record-audio grant state is reported whether it
        // was granted or not.
        if (requestCode == 1) {
            AdEventReporter.reportVoiceAuth(PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO));

            // When the permission is still denied and the system will not show a rationale, the
            // app settings screen is opened; the length check covers an empty result array, which
            // a cancelled request delivers.
            if (!PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO) && permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                PermissionSettings.openSettings(this);
            }
        }
    }

    public abstract void initData();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initListeners();

    public abstract int getLayoutId();

    /**
     * Returns 0 when the extra is absent, and a count of 0 matches neither branch of
     * showInstallPrompt.
     */
    public int getPageCount() {
        return getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0);
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks guard lifecycle callbacks that could arrive before onCreate assigned the
        // helper.
        if (lifecycleHelper != null){
            lifecycleHelper.destroy();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null){
            lifecycleHelper.pause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null){
            lifecycleHelper.resume();
        }
    }

    /**
     * An empty package name skips the prompt. For example, readFirst 0 with prompt timing 2 and a
     * page count of 3 shows the dialog, and timing 1 with a page count of 3 does not.
     */
    public void showInstallPrompt(RetryInstallResult config) {
        if (TextUtils.isEmpty(config.getPackageName())) {
            return;
        }
        View rootView = findViewById(android.R.id.content);
        // When readFirst is 1, timing is forced to 1, so the dialog can only appear when the page
        // count is exactly 1.
        int promptTiming = adDetail.readFirst == 1 ? 1 : config.getPromptTiming();

        if (promptTiming == 1 && getPageCount() == 1 ||
                promptTiming != 1 && getPageCount() > 1) {
            InstallPromptDialog.show(this, config, rootView);
        }
    }

}
