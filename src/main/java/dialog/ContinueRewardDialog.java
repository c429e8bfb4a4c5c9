/*
 * Shows a full-width prompt that asks whether to keep collecting a pending reward, filled with the
 * ad name, icon URL and reward amount passed to the constructor. The constructor calls initViews
 * to look up views and attach clicks, then bindData to fill texts, so the views exist before any
 * text is set. Confirm dismisses and forwards to confirmListener; close dismisses and exits
 * through AppExit. The page view and both clicks are tracked under names chosen by taskRetain.
 */
package dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import app.client.EventTracker;
import util.AppExit;
import util.ImageLoader;
import util.ViewClickListener;

public class ContinueRewardDialog extends BaseDialog {
    public TextView dialogTitle;
    public TextView titleText;
    public XzVoiceRoundImageView adIcon;
    public TextView rewardText;
    public TextView adNameText;
    public TextView confirmButton;
    public TextView giveUpText;
    public TextView closeText;
    public View dividerLine;
    public View.OnClickListener confirmListener;
    public String iconUrl;
    public String adName;
    public Context context;
    public String rewardAmount;

    /**
     * Selects the tracking names: true, the default, uses the plain names; false uses the
     * "keepexperience_" ones. Set it before show so onStart reports the matching page view.
     */
    public boolean taskRetain = true;

    /**
     * Sets fixed prompt texts plus the constructor's values. Any exception, such as a null view,
     * is swallowed, and texts set before it stay in place.
     */
    public final void bindData() {
        try {
            dialogTitle.setText("温馨提醒");
            titleText.setText("您当前还有未领取的奖励，是否继续？");
            confirmButton.setText("我要继续领奖");
            rewardText.setText(rewardAmount);
            // Appending "" turns a null adName into the text "null" instead of passing null to
            // setText.
            adNameText.setText(adName + "");
            closeText.setText("坚持退出");
            // The icon loads through the shared ImageLoader with the context kept by the
            // constructor.
            ImageLoader.getInstance().loadImage(context, iconUrl, adIcon);
        } catch (Throwable e) {
        }
    }

    public ContinueRewardDialog(@NonNull Context context, String adName, String iconUrl, String rewardAmount) {
        super(context, R.style.xlx_voice_dialog);
        this.iconUrl = iconUrl;
        this.adName = adName;
        this.context = context;
        this.rewardAmount = rewardAmount;
        initViews();
        bindData();
    }

    public final void initViews() {
        setContentView(R.layout.xlx_voice_activity_multiple_reward_mission_continue);
        // With a null background the root view draws nothing behind its children.
        findViewById(R.id.root_layout).setBackground(null);
        titleText = findViewById(R.id.xlx_voice_tv_title);
        adIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        rewardText = findViewById(R.id.xlx_voice_tv_reward);
        adNameText = findViewById(R.id.xlx_vice_tv_ad_name);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        giveUpText = findViewById(R.id.xlx_voice_tv_give_up);
        // setFlags replaces every paint flag, so anti-aliasing is turned back on right after the
        // underline flag is set; the same pair repeats for the close text.
        giveUpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        giveUpText.getPaint().setAntiAlias(true);
        closeText = findViewById(R.id.xlx_voice_tv_close);
        closeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        closeText.getPaint().setAntiAlias(true);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        dialogTitle = findViewById(R.id.xz_voice_dialog_title);

        ImageView backView = findViewById(R.id.xlx_voice_iv_back);
        // INVISIBLE keeps the back arrow's space in the layout while hiding it.
        backView.setVisibility(View.INVISIBLE);
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The click is tracked and the dialog closed before the listener runs;
                // confirmListener is optional, and when it is null the click only closes the
                // dialog.
                EventTracker.track(taskRetain ? "taskretain_download_click" : "keepexperience_taskretain_download_click");
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        closeText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismiss and tracking both happen before AppExit.exit is called.
                dismiss();
                EventTracker.track(taskRetain ? "taskretain_quit_click" : "keepexperience_taskretain_quit_click");
                AppExit.Holder.INSTANCE.exit();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each showing, so every showing counts one page view.
        EventTracker.track(taskRetain ? "taskretain_page_view" : "keepexperience_taskretain_page_view");
    }

    @Override
    public void show() {
        // The width is set to MATCH_PARENT through the window attributes after super.show(). Any
        // failure, including one from super.show(), is swallowed, so show never throws to the
        // caller.
        try {
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        } catch (Throwable e) {
        }
    }
}
