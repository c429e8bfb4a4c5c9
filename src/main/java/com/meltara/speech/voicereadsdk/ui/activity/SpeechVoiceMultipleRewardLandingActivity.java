package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.listener.ExperienceQuitClickListener;
import app.listener.RewardCountAnimationListener;
import app.listener.RewardDismissTask;
import app.listener.RewardLandingClickListener;
import dialog.LoadingDialog;
import util.RewardAnimHelper;

/**
 * The reward landing page: the reward comes in from a loading dialog onto its mark and counts up;
 * a tap starts the experience and counts down the seconds of play its last tip asks for.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends BaseMultipleRewardActivity {
    public View rewardTarget;
    public CountDownTextView countdownView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardTarget = findViewById(R.id.xlx_voice_iv_reward);
        countdownView = findViewById(R.id.xlx_voice_tv_countdown);
        guideView.setVisibility(View.VISIBLE);
        findViewById(R.id.xlx_voice_tv_give_up).setVisibility(View.GONE);
        confirmView.setOnClickListener(new RewardLandingClickListener(this));
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new ExperienceQuitClickListener(this));
        rewardAnimHelper = new RewardAnimHelper(new RewardCountAnimationListener(this));
        LoadingDialog dialog = new LoadingDialog(this, getCurrentReward().getRewardInfo());
        dialog.show();
        new Handler().postDelayed(new RewardDismissTask(this, dialog), 1000L);
    }

    public boolean isScrolled() {
        return scrollView.getScrollY() != 0;
    }

    /** Counts down the seconds of play the experience's last tip names, as in "2.试玩30秒". */
    public void startCountdown() {
        ExperienceAdvertPageInfo pageInfo = getAdvertPageInfo();
        if (pageInfo != null) {
            List<String> tips = pageInfo.getSecondReward().getSecondGuideTip();
            Matcher seconds = Pattern.compile("(\\d+)秒").matcher(tips.get(tips.size() - 1));
            if (seconds.find()) {
                countdownView.startCountDown(Integer.parseInt(seconds.group(1)));
            }
        }
    }
}
