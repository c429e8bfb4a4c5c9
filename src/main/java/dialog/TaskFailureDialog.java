/*
 * Shows a non-cancelable task-failure dialog for a BaseVoiceActivity. bindPageInfo fills the
 * texts, up to three guide steps and up to three task rows from an ExperienceAdvertPageInfo. show
 * queues itself on the owner's pendingTasks while the owner isn't resumed. ButtonCountdownTimer
 * drives confirmText and reveals giveUpText when time ends. The give-up click tracks a drop under
 * a name picked by experienceMode and dismisses.
 */
package dialog;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;

import java.util.Arrays;
import java.util.List;

import app.client.EventTracker;
import util.ViewClickListener;

/***
 * 任务失败弹窗
 */
public class TaskFailureDialog extends BaseDialog {
    public TextView giveUpText;
    public TextView rewardHintText;
    public LinearLayout taskContainer;
    public TextView confirmText;
    /**
     * A fixed-size list of the three step views; it also caps the loops in bindPageInfo at three.
     */
    public List<TextView> stepViews;
    /**
     * Its resumed flag and pendingTasks list decide whether show displays the dialog now or later.
     */
    public BaseVoiceActivity owner;
    public boolean experienceMode;

    public TaskFailureDialog(@NonNull BaseVoiceActivity owner) {
        super(owner, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_failure);
        this.owner = owner;
        initViews();
        giveUpText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track(experienceMode ? "experience_drop_click" : "unexperience_drop_click");
                dismiss();
            }
        });
    }

    public final void initViews() {
        setCancelable(false);
        giveUpText = findViewById(R.id.xlx_voice_tv_give_up);
        rewardHintText = findViewById(R.id.xlx_voice_tv_reward_hint);
        taskContainer = findViewById(R.id.xlx_voice_layout_task);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        stepViews = Arrays.asList(findViewById(R.id.xlx_voice_tv_step1),
                findViewById(R.id.xlx_voice_tv_step2),
                findViewById(R.id.xlx_voice_tv_step3));
        giveUpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all paint flags, so anti-aliasing is set again after underlining.
        giveUpText.getPaint().setAntiAlias(true);
    }

    /**
     * Calls the base show directly, so the queued call displays the dialog without being queued
     * again by the resumed check.
     */
    private void showDirectly() {
        super.show();
    }

    @Override
    public void show() {
        // 页面未恢复时延后显示
        if (owner.resumed) {
            super.show();
        } else {
            // Each call made while the owner is paused adds one more entry; the dialog appears
            // when the owner runs its pending tasks.
            owner.pendingTasks.add(this::showDirectly);
        }
    }

    /**
     * Holds the last bound page info; it stays null until bindPageInfo is called.
     */
    public ExperienceAdvertPageInfo pageInfo;

    /**
     * The give-up tip replaces "${rewardName}" with the plain name. The reward hint wraps the name
     * in a font color tag that Html.fromHtml renders. A null anywhere along the chain throws and
     * is caught, leaving the views after it unchanged.
     */
    public void bindPageInfo(ExperienceAdvertPageInfo pageInfo, String rewardName) {
        try {
            this.pageInfo = pageInfo;
            giveUpText.setText(pageInfo.getSecondReward().getSecondGiveUpTip().replace("${rewardName}", rewardName));
            confirmText.setText(pageInfo.getSecondReward().getSecondButton());
            rewardHintText.setText(Html.fromHtml(pageInfo.getSecondReward().getSecondRewardTip().replace("${rewardName}", "<font color='#FF7800'>" + rewardName + "</font>")));
            //设置步骤内容
            for (int i = 0; i < pageInfo.getGuideList().size() && i < stepViews.size(); i++) {
                // Guide entries beyond three are dropped; with two entries, the third step keeps
                // its layout text.
                stepViews.get(i).setText(pageInfo.getGuideList().get(i).getTitle());
            }
            // Clearing first means binding again replaces the task rows instead of stacking them.
            taskContainer.removeAllViews();
            //设置任务
            for (int i = 0; i < pageInfo.getSecondReward().getSecondGuideTip().size() && i < stepViews.size(); i++) {
                // Rows are capped by stepViews.size() too, so at most three appear. Inflating with
                // attachToRoot false and then calling addView keeps the container's layout params.
                View view = getLayoutInflater().inflate(R.layout.xlx_voice_item_multiple_rewad_task, taskContainer, false);
                XlxVoiceUnderlineTextView taskText = view.findViewById(R.id.xlx_voice_tv_task);
                taskText.setText(pageInfo.getSecondReward().getSecondGuideTip().get(i));
                // Only the first task row has its underline turned on.
                taskText.setOpenUnderline(i == 0);
                taskContainer.addView(view);
            }
        } catch (Throwable e) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each showing, so every showing tracks one page view.
        EventTracker.track(experienceMode ? "experience_page_view" : "unexperience_page_view");
    }
}
