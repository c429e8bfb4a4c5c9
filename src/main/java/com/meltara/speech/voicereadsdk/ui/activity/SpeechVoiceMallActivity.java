/*
 * Declares no behaviour of its own: every member is a public field for the mall page's views, its
 * reward adapter and list, and a video downloader, all set and used by code outside this class.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.ReadingTipsAdapter;
import com.meltara.speech.mall.BaseMallActivity;
import com.meltara.speech.voicereadsdk.component.media.video.VideoDownloader;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.ArrayList;
import java.util.List;

/** The mall reading page; BaseMallActivity builds it and runs its steps on these views. */
public class SpeechVoiceMallActivity extends BaseMallActivity {
    /**
     * All view fields stay null until code outside this class assigns them, so none may be used
     * before the layout is bound.
     */
    public View rootLayout;
    public View packageView;
    public View mallRewardView;
    public ViewGroup adInfoLayout;
    public View adTagView;
    public View readLayout;
    public View bgImageView;
    public View adContentCopyView;
    public View adContentTextCopyView;
    public TextView adDetailTipView;
    public View sloganGuideLayout;
    public View sloganLeftView;
    public View sloganCenterView;
    public View sloganRightView;
    public RecyclerView rewardListView;
    public XzVoiceRoundImageView mallIconView;
    public TextView mallTitleView;
    public TextView mallSubtitleView;
    public TextView mallRewardTipView;
    public ReadingTipsAdapter rewardAdapter;
    /**
     * Starts as an empty list, not null, so it can be read or added to before any rewards arrive.
     */
    public List<String> rewardList = new ArrayList<>();
    /**
     * Null until assigned; nothing in this class creates it.
     */
    public VideoDownloader videoDownloader;
}
