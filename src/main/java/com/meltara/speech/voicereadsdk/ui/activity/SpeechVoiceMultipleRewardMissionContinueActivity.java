package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import com.meltara.speech.voicereadsdk.R;

import app.listener.MissionContinueDropClickListener;
import app.listener.KeepExperienceQuitClickListener;
import app.listener.MissionContinuePageClickListener;

/**
 * Asks the reader to go on with the experience the reward waits for: go on, take another ad
 * instead, or quit.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseMultipleRewardActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardCountView.setText(getCurrentReward().getRewardInfo());
        confirmView.setOnClickListener(new MissionContinuePageClickListener(this));
        findViewById(R.id.xlx_voice_tv_give_up).setOnClickListener(new MissionContinueDropClickListener(this));
        findViewById(R.id.xlx_voice_tv_close).setOnClickListener(new KeepExperienceQuitClickListener(this));
    }
}
