package com.meltara.speech.voicereadsdk.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.activity.AbstractExperienceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;

import dialog.ContinueRewardDialog;
import util.ImageLoader;
import util.RewardAnimHelper;

/**
 * Base of the multiple-reward screens, the second step of an ad's rewards: shows the loaded
 * multiple-reward ad, joins its shared download task and shows the download on the confirm button.
 */
public abstract class BaseMultipleRewardActivity extends AbstractExperienceActivity {
    public MultipleRewardAdResult adDetail;
    public TextView confirmView;
    public TextView rewardCountView;
    public View scrollView;
    public View guideView;
    public RewardAnimHelper rewardAnimHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD");
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        ImageLoader.getInstance().loadImage(this, adDetail.getIconUrl(), findViewById(R.id.xlx_voice_iv_ad_icon));
        ((TextView) findViewById(R.id.xlx_vice_tv_ad_name)).setText(adDetail.getAdTitle());
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(adDetail.getTipsThree());
        confirmView = findViewById(R.id.xlx_voice_tv_confirm);
        confirmView.setText(adDetail.getBtnText());
        rewardCountView = findViewById(R.id.xlx_voice_tv_reward);
        scrollView = findViewById(R.id.xlx_voice_scroll_view);
        guideView = findViewById(R.id.xlx_voice_iv_guide);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(v -> onBackPressed());
        initDownloader();
    }

    public AdReward getCurrentReward() {
        return getAdReward();
    }

    /** Bounces the page a little, so the reader sees there is more below. */
    public void startScrollHint() {
        ObjectAnimator.ofInt(scrollView, "scrollY", 0, 60, 0).setDuration(1000L).start();
    }

    /** Offers the reward once more before the reader leaves; going on starts the experience. */
    public void quit() {
        ContinueRewardDialog dialog = new ContinueRewardDialog(this, adData.getAdName(), adData.getIconUrl(), getCurrentReward().getRewardInfo());
        dialog.taskRetain = adData.isExperience();
        dialog.confirmListener = v -> startExperience();
        dialog.show();
    }

    @Override
    public int getStepNum() {
        return 2;
    }

    @Override
    public void onProgress(int progress) {
        confirmView.setText(progress + "%");
    }

    @Override
    public void onDownloadComplete() {
        confirmView.setText(adDetail.getBtnText());
    }
}
