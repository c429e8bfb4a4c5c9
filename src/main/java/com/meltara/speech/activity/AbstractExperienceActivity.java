/*
 * Runs an ad task flow in which the user gets the advertised app (downloading, installing or
 * opening it), leaves to use it, and returns to have the server check the task before a reward
 * dialog is shown. onCreate builds adData and rewardMap from the intent, onStart loads page info,
 * and handleContinue picks the next action. onStop and onResume then move startExperienceState
 * through 1 and 2 to start and check the experience. rewardCpa ends that cycle once the reward is
 * shown. Methods that touch downloadTask assume initDownloader has run, since it is the only place
 * here that assigns it.
 */
package com.meltara.speech.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.ExperienceCheckCallback;
import app.speech.AdEventReporter;

import app.api.ApiError;
import app.api.ApiSubscriber;
import app.api.RequestBodyBuilder;
import app.api.ResponseCallback;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;

import dialog.DialogUtil;
import dialog.RewardBaseDialog;
import dialog.RewardCountdownTimer;
import dialog.TaskCompleteDialog;
import dialog.TaskFailureDialog;

import app.client.ApiClient;
import app.client.EventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import util.AppExit;
import util.AppInfoUtil;
import util.ErrorReporter;
import util.ViewClickListener;

import ui.ActivityHelper;
import reward.RewardCache;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

public abstract class AbstractExperienceActivity extends BaseVoiceActivity implements AppDownloadTask.DownloadListener {

    public ExperienceAdvertPageInfo advertPageInfo;
    public TaskFailureDialog experienceDialog;
    public BroadcastReceiver screenReceiver;
    public SingleAdDetailResult adDetailResult;
    public IAdData adData;

    public AppDownloadTask downloadTask;
    /**
     * Float-keyed reward table that RewardCache.getReward reads with an icpm price and a count;
     * onCreate replaces it with the table carried by the intent data.
     */
    public HashMap<Float, AdReward> rewardMap = new HashMap<>();

    /**
     * Set after the first report, so reportDownloadClick sends at most once per activity instance;
     * it is not saved across recreation.
     */
    public boolean downloadClicked;
    /**
     * Becomes true in showRewardDialog; from then on onResume skips the check, onStop skips the
     * start call, and launching the app no longer sets state 1.
     */
    public boolean rewardCpa;
    /**
     * 0 means idle, 1 means the app was just launched, and 2 means the user has left this screen
     * while experiencing; ScreenStateReceiver acts only on 2.
     */
    public int startExperienceState;

    // 弹出返回提醒的时间，-1 表示未记录
    public long installPromptTime = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page info is fetched only when it was neither loaded earlier nor restored from saved
        // state.
        if (advertPageInfo == null) {
            requestExperienceInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            rewardCpa = savedInstanceState.getBoolean("STATE_REWARD_CPA", false);
            startExperienceState = savedInstanceState.getInt("STATE_START_EXPERIENCE", 0);
            advertPageInfo = savedInstanceState.getParcelable("STATE_ADVERT_PAGE_INFO");

            // A saved 1 means the screen went away right after launch, so it is promoted to 2 and
            // the next onResume runs the check as if onStop had done so.
            if (startExperienceState == 1) {
                startExperienceState = 2;
            }

            // The static cache keeps an in-memory value if it has one and is refilled from the
            // bundle only when empty; a failed cast is ignored.
            HashMap<Float, AdReward> cachedRewardMap = RewardCache.rewardMapCache;
            try {
                if (cachedRewardMap == null || cachedRewardMap.isEmpty()) {
                    RewardCache.rewardMapCache = (HashMap<Float, AdReward>)
                            savedInstanceState.getSerializable("STATE_REWARD_MAP");
                }
            } catch (Exception ignored) {

            }
        }

        adDetailResult = getIntent().getParcelableExtra("data");
        // No "data" extra selects the multiple-reward path, which also sets the status bar and
        // tells the SDK listener the ad is showing.
        if (adDetailResult == null) {
            ActivityHelper.setStatusBar(this);
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
            MultipleRewardAdResult result = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
            adData = new MultipleRewardAdDataProxy(result);
            rewardMap = result.getRewardMap();
        }else {
            adData = new SingleAdDataProxy(adDetailResult);
            rewardMap = adDetailResult.rewardMap;
        }

        //注册一个广播，实时监听当前手机屏幕状态，根据该状态开启/暂停体验
        IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenStateReceiver(this);
        // Registered here and unregistered in onDestroy, so screen events reach this activity for
        // its whole lifetime.
        registerReceiver(screenReceiver, screenIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Listener removal and unregistering share one try, so any throwable from either is
        // ignored.
        try {
            downloadTask.removeListener(this);

            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a return from the experience that has not been rewarded yet triggers a server
        // check, shown behind a loading dialog.
        if (startExperienceState >= 2 && !rewardCpa) {
            DialogUtil.create(this).show();
            // req check
            HashMap<String, Object> params = new HashMap<>();
            params.put("tagId", adData.getTagId());
            params.put("stepNum", getStepNum());
            ApiClient.ApiClientHolder.instance.service.checkExperience(RequestBodyBuilder.build(params))
                    .subscribe(new ExperienceCheckCallback(this));

            // After the check, mode 1 puts the state back to 1 so the next onStop counts as a new
            // start. Any other mode resets it to 0, so leaving does nothing until the app is
            // launched again.
            if (advertPageInfo != null && advertPageInfo.getBeginExperienceMode() == 1) {
                startExperienceState = 1;
            } else {
                startExperienceState = 0;
            }
        }

        if (installPromptTime > -1) {
            // Example: onInstalled at 10000 ms and onResume at 10300 ms skips the text edit, while
            // 10800 ms rewrites the last tip. For instance, "3.打开" becomes "3.继续打开". Both cases
            // clear the timestamp.
            if (SystemClock.elapsedRealtime() - installPromptTime  > 500) {
                TaskFailureDialog dialog = getExperienceDialog();
                try {
                    ExperienceAdvertPageInfo pageInfo = dialog.pageInfo;
                    if (pageInfo != null) {
                        List<String> secondGuideTip = pageInfo.getSecondReward().getSecondGuideTip();
                        String tip = secondGuideTip.get(secondGuideTip.size() - 1);
                        ((TextView) dialog.taskContainer.getChildAt(secondGuideTip.size() - 1).findViewById(R.id.xlx_voice_tv_task))
                                .setText(tip.replaceFirst("(\\d+\\.|、)", "$1继续"));
                    }
                } catch (Exception ignored) {
                }
            }
            installPromptTime = -1;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys match the ones read back in onCreate.
        outState.putBoolean("STATE_REWARD_CPA", rewardCpa);
        outState.putInt("STATE_START_EXPERIENCE", startExperienceState);
        outState.putParcelable("STATE_ADVERT_PAGE_INFO", advertPageInfo);
        outState.putSerializable("STATE_REWARD_MAP", RewardCache.rewardMapCache); // 保存，防止回收时无值
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Moving from 1 to 2 here marks the user as gone to the advertised app, and the server is
        // told the experience started. A finishing activity is skipped.
        if (startExperienceState == 1 && !rewardCpa) {
            if (!isFinishing()) {
                startExperienceState = 2;
                HashMap<String, Object> params = new HashMap<>();
                params.put("tagId", adData.getTagId());
                ApiClient.ApiClientHolder.instance.service.startExperience(RequestBodyBuilder.build(params)).subscribe(new ResponseCallback<>());
                // The task name comes from the second guide entry; the fixed label is used when
                // page info is missing.
                String taskName = advertPageInfo != null ? advertPageInfo.getGuideList().get(1).getTitle() : "注册体验";
                String adName = adData.getAdName();
                String appName = AppInfoUtil.getAppName(this);
                Toast.makeText(this, Html.fromHtml(String.format("<font color='#ff295b'>%s</font>%s", taskName, String.format("【%s】后，请返回【%s】领取奖励", adName, appName))), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Built lazily once. It uses page info if loaded, or else generic texts built from the reward
     * info, and updateDialogInfo rebinds it later. Its confirm button launches the installed app
     * (setting state 1 unless rewarded) or closes and falls back to handleContinue.
     */
    public TaskFailureDialog getExperienceDialog() {
        if (experienceDialog == null) {
            experienceDialog = new TaskFailureDialog(this);
            if (advertPageInfo != null) {
                experienceDialog.bindPageInfo(advertPageInfo, getAdReward().getRewardInfo());
            } else {
                String adRewardInfo = getAdReward().getRewardInfo();
                experienceDialog.giveUpText.setText(String.format("放弃%s奖励", adRewardInfo));
                String content = String.format("再完成一下内容，即可领取<font color='#FF7800'>%s</font>！", adRewardInfo);
                experienceDialog.rewardHintText.setText(Html.fromHtml(content));
            }
            experienceDialog.confirmText.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    EventTracker.track(experienceDialog.experienceMode ? "experience_page_click" : "unexperience_page_click");

                    if (downloadTask.isInstalled()) {
                        if (!rewardCpa) {
                            startExperienceState = 1;
                        }
                        downloadTask.launchApp();
                    } else {
                        experienceDialog.dismiss();
                        handleContinue();
                    }
                }
            });
        }
        return experienceDialog;
    }

    public abstract int getStepNum();

    @CallSuper
    public void showRewardDialog(int countdownSeconds) {
        VoiceAdListener voiceAdListener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        if (voiceAdListener != null) {
            SingleAdDetailResult adDetailResult = getIntent().getParcelableExtra("data");
            float cpmPrice = adDetailResult != null && adDetailResult.readingNoReward == 0 ? adData.getIcpmTwo() : adData.getIcpmOne();
            voiceAdListener.onRewardVerify(adData.getTagId(), cpmPrice, getStepNum());
        }

        rewardCpa = true;
        RewardBaseDialog dialog = createRewardDialog();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppExit.Holder.INSTANCE.exit();
            }
        });
        dialog.show();
        // A non-positive count becomes 4, so a countdown always runs. For example, 0 seconds tick
        // every 1000 ms for 4000 ms. The long multiply keeps large counts from overflowing, and a
        // timer already attached is kept.
        if (countdownSeconds <= 0) {
            countdownSeconds = 4;
        }
        if (countdownSeconds > 0 && dialog.countDownTimer == null) {
            dialog.countDownTimer = new RewardCountdownTimer(dialog, countdownSeconds * 1000L, 1000L);
            dialog.countDownTimer.start();
        }
    }

    /**
     * Always uses icpmOne and a count of 1, whatever the intent holds.
     */
    public AdReward getOneAdReward() {
        return RewardCache.getReward(rewardMap, adData.getIcpmOne(), 1);
    }

    /**
     * Example: a "data" extra with readingNoReward 0 gives times 2 and icpmTwo. The
     * multiple-reward path or any other readingNoReward gives times 1 and icpmOne.
     */
    public AdReward getAdReward() {
        SingleAdDetailResult adDetailResult = getIntent().getParcelableExtra("data");
        int times = adDetailResult != null && adDetailResult.readingNoReward == 0 ? 2 : 1;
        float cpmPrice = times > 1 ? adData.getIcpmTwo() : adData.getIcpmOne();
        return RewardCache.getReward(rewardMap, cpmPrice, times);
    }

    /**
     * Subclasses may replace the dialog; showRewardDialog attaches the dismiss exit and countdown
     * to whatever is returned.
     */
    public RewardBaseDialog createRewardDialog() {
        TaskCompleteDialog dialog = new TaskCompleteDialog(this);
        dialog.rewardText.setText(getAdReward().getRewardInfo());
        return dialog;
    }

    /**
     * Does nothing until the dialog exists, because getExperienceDialog binds advertPageInfo
     * itself when it builds the dialog later.
     */
    public void updateDialogInfo(ExperienceAdvertPageInfo result) {
        if (experienceDialog != null) {
            experienceDialog.bindPageInfo(result, getAdReward().getRewardInfo());
        }
    }

    public void initDownloader() {
        // The task is looked up or created by ad id, log id and package name. Finishing a download
        // runs installDownloadedApk through completeAction.
        downloadTask = AppDownloadTask.getOrCreate(this, adData.getAdId(), adData.getLogId(), adData.getPackageName());
        downloadTask.addListener(this);
        downloadTask.tagId = adData.getTagId();
        downloadTask.completeAction = () -> installDownloadedApk();
    }

    public void requestExperienceInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", adData.getTagId());
        params.put("reward", getAdReward().getRewardInfo());
        ApiClient.ApiClientHolder.instance.service.queryExperience(RequestBodyBuilder.build(params))
                .subscribe(new ApiSubscriber<ExperienceAdvertPageInfo>() {
                    @Override
                    public void onSuccess(ExperienceAdvertPageInfo result) {
                        // Stored for later calls and pushed into an existing dialog. On error the
                        // field stays null, so the next onStart or handleContinue asks again.
                        advertPageInfo = result;
                        updateDialogInfo(result);
                    }

                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                    }
                });
    }

    // 上报下载点击，只上报一次
    public void reportDownloadClick() {
        // The multiple-reward reserved subclass never reports; the page code sent is "3".
        if (!downloadClicked && !(this instanceof SpeechVoiceMultipleRewardReservedActivity)) {
            BaseAppInfo baseAppInfo = new BaseAppInfo();
            baseAppInfo.setAdId(adData.getAdId());
            baseAppInfo.setLogId(adData.getLogId());
            baseAppInfo.setTagId(adData.getTagId());
            baseAppInfo.setFromPage("3");
            AdEventReporter.reportAppInfo(baseAppInfo);
            // 埋点
            EventTracker.track("landing_download_click", Collections.singletonMap("adId", adData.getAdId()));
            downloadClicked = true;
        }
    }

    public void handleContinue() {
        if (advertPageInfo == null) {
            requestExperienceInfo(); // 防止数据未加载
        }

        reportDownloadClick();
        // The checks run in order: installed launches, a finished apk installs, and an active
        // download goes to handleDownload(false), which always restarts rather than pauses. A
        // non-paused file with download tips and app info opens the app info page, and anything
        // else starts a fresh download.
        if (downloadTask.isInstalled()) {
            if (!rewardCpa) {
                startExperienceState = 1;
            }
            downloadTask.launchApp();
        } else if (downloadTask.isApkDownloaded()) {
            installDownloadedApk();
        } else if (downloadTask.isDownloadActive()) {
            handleDownload(false);
        } else if (downloadTask.downloader.queryStatus(downloadTask.downloader.buildApkPath(downloadTask.apkFileName())) != FileDownloadStatus.paused
                && advertPageInfo != null
                && advertPageInfo.getDownloadTips() == 1
                && advertPageInfo.getAdvertAppInfo() != null
                && advertPageInfo.getAdvertAppInfo().hasAdvertAppInfo) {
            // 跳转到应用信息页面
            SingleAdDetailResult result = new SingleAdDetailResult();
            result.adId = adData.getAdId();
            result.logId = adData.getLogId();
            result.adName = adData.getAdName();
            result.iconUrl = adData.getIconUrl();
            result.packageName = adData.getPackageName();
            result.downloadUrl = adData.getDownloadUrl();
            result.adContent = adData.getAdContent();
            result.advertAppInfo = advertPageInfo.getAdvertAppInfo();
            result.icpmOne = 0;
            result.appPermissionList = advertPageInfo.getAppPermissionList();
            result.titleId = "";
            result.sloganId = "";
            result.pageId = "";
            Intent intent = new Intent(this, SpeechVoiceAppInfoActivity.class);
            intent.putExtra("data", result);
            intent.putExtra("isFinish", true);
            startActivity(intent);
        } else {
            handleDownload(false);
        }
    }

    /** The experience starts as a continue does: the advertised app opens, installs or downloads. */
    public void startExperience() {
        handleContinue();
    }

    public void handleDownload(boolean pause) {
        // Pausing needs all three of an active download, canDownloadPause 1, and a pause request;
        // otherwise the download is (re)started.
        boolean canPause = advertPageInfo != null && advertPageInfo.getCanDownloadPause() == 1;
        if (!downloadTask.isDownloadActive() || !canPause || !pause) {
            startDownload();
        } else {
            pauseDownload();
        }
    }

    public void pauseDownload() {
        // Without an underlying task there is nothing to pause and the call does nothing.
        BaseDownloadTask task = downloadTask.downloader.task;
        if (task != null) {
            task.pause();
        }
    }

    public void startDownload() {
        DownloadInfo info = new DownloadInfo();
        info.setTitle(adData.getAdName());
        info.setUrl(adData.getDownloadUrl());
        info.setDescription(adData.getAdContent());
        info.setAdId(adData.getAdId());
        info.setPackageName(adData.getPackageName());
        info.setLogId(adData.getLogId());
        info.setTagId(adData.getTagId());
        downloadTask.startDownload(info);
    }

    public void installDownloadedApk() {
        downloadTask.installApk(this, true);
    }

    public ExperienceAdvertPageInfo getAdvertPageInfo() {
        // This can still return null, since the request it starts only fills the field on success.
        if (advertPageInfo == null) {
            requestExperienceInfo(); // 防止数据未加载
        }
        return advertPageInfo;
    }

    public void showCheckResult(ExperienceCheckResult result) {
        TaskFailureDialog dialog = getExperienceDialog();
        // False here switches the confirm click's tracked event to the unexperience name.
        dialog.experienceMode = false;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (result != null) {
            try {
                ExperienceAdvertPageInfo pageInfo = dialog.pageInfo;
                if (pageInfo != null) {
                    List<String> secondGuideTip = pageInfo.getSecondReward().getSecondGuideTip();
                    String tip = secondGuideTip.get(secondGuideTip.size() - 1);
                    View taskView = dialog.taskContainer.getChildAt(secondGuideTip.size() - 1);
                    // Example: with needSecond 60, the tip "3、试玩30秒" becomes "3、继续试玩60秒".
                    String text = tip.replaceFirst("(\\d+\\.|、)", "$1继续")
                            .replaceFirst("\\d+秒", result.getNeedSecond() + "秒");
                    ((TextView) taskView.findViewById(R.id.xlx_voice_tv_task)).setText(text);
                }
            } catch (Exception ignored) {
            }
        }
        // Each row shakes 10 px twice, repeated once (about 2000 ms), and rows play one after
        // another.
        List<Animator> animators = new ArrayList<>(dialog.taskContainer.getChildCount());
        for (int i = 0; i < dialog.taskContainer.getChildCount(); i++) {
            View view = dialog.taskContainer.getChildAt(i);
            ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 10);
            animator.setInterpolator(new CycleInterpolator(2F));
            animator.setRepeatCount(1);
            animator.setDuration(1000);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animators);
        set.start();
    }

    @Override
    public void onInstalled(String apkPath) {
        // 记录弹出提醒的时间
        installPromptTime = SystemClock.elapsedRealtime();
        TaskFailureDialog dialog = getExperienceDialog();
        // True makes the confirm click track the experience event name.
        dialog.experienceMode = true;
        dialog.show();
        try {
            // Without page info a default template is used, and each ${appName} in it is replaced
            // with this app's name before it is passed on.
            String shownTip = advertPageInfo != null ? advertPageInfo.getPrepareExperienceTips() : "${appName}提醒您：请返回${appName}继续下一步哦！";
            ErrorReporter.report(shownTip.replace("${appName}", AppInfoUtil.getAppName(this)));
        } catch (Throwable e) {
        }
    }

}
