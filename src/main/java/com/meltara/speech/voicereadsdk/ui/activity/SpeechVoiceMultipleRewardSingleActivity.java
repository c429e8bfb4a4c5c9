package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

import java.util.HashMap;

import app.api.RequestBodyBuilder;
import app.client.ApiClient;
import app.listener.ExperiencePageClickListener;
import app.listener.SingleQuitClickListener;
import app.listener.KeepExperienceDropClickListener;
import app.listener.RewardAnimatorEndListener;
import app.listener.ShowRewardRunnable;
import app.listener.SingleAdCheckCallback;
import dialog.DialogUtil;
import dialog.LoadingDialog;
import util.RewardAnimHelper;

/**
 * The experience page of one ad: the reward comes in from a loading dialog and counts up, a
 * pulsing guide points at the experience, and the reader may take another ad instead or quit
 * through a dialog that offers the reward once more.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends BaseMultipleRewardActivity {
    public ObjectAnimator guideAnimator;
    public boolean nextAdShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideView.setVisibility(View.VISIBLE);
        guideAnimator = ObjectAnimator.ofFloat(guideView, "translationY", 0f, 20f, 0f);
        guideAnimator.setDuration(1000L);
        guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.start();
        confirmView.setOnClickListener(new ExperiencePageClickListener(this));
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new SingleQuitClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new KeepExperienceDropClickListener(this));
        rewardAnimHelper = new RewardAnimHelper(new RewardAnimatorEndListener(this));
        LoadingDialog dialog = new LoadingDialog(this, getCurrentReward().getRewardInfo());
        dialog.show();
        new Handler().postDelayed(new ShowRewardRunnable(this, dialog), 1000L);
    }

    public void stopGuideAnimation() {
        guideAnimator.cancel();
    }

    /** Drops this ad's experience; when the server lets it, the next ad is loaded and shown. */
    public static void handleDropClick(SpeechVoiceMultipleRewardSingleActivity activity) {
        DialogUtil dialog = DialogUtil.create(activity);
        dialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", activity.adData.getTagId());
        ApiClient.ApiClientHolder.instance.service.dropExperience(RequestBodyBuilder.build(params))
            .subscribe(new SingleAdCheckCallback(activity, dialog));
    }
}
