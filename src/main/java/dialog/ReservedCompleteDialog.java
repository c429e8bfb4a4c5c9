/*
 * Shows a non-cancelable, full-width completion dialog for a MultipleRewardAdResult, with its
 * icon, title and third tip text. A spinning icon starts in initViews and is cancelled in onStop.
 * The base class's countdown calls updateCountdown to rewrite the confirm text. A click passes to
 * the base onConfirmClick.
 */
package dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCircleBorderImageView;

import app.client.EventTracker;
import util.ImageLoader;
import util.ViewClickListener;

/***
 * 预约完成弹窗
 */
public class ReservedCompleteDialog extends RewardBaseDialog {

    public ImageView animIcon;
    public TextView confirmText;
    public TextView introText;
    public TextView rewardText;
    public TextView adNameText;
    public XlxVoiceCircleBorderImageView adIcon;
    /**
     * Read without null checks in bindAdInfo and updateCountdown, so it must be non-null.
     */
    public MultipleRewardAdResult result;
    public Context context;
    public ObjectAnimator animator;

    /**
     * The result is assigned before initViews and bindAdInfo read it. The click listener is
     * attached last because confirmText exists only after initViews.
     */
    public ReservedCompleteDialog(@NonNull Context context, MultipleRewardAdResult result) {
        super(context, R.style.xlx_voice_dialog);
        this.context = context;
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_reserved_complete);
        this.result = result;
        initViews();
        bindAdInfo();
        confirmText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onConfirmClick();
            }
        });
    }


    public final void bindAdInfo() {
        ImageLoader.getInstance().loadImage(context, result.getIconUrl(), adIcon);
        adNameText.setText(result.getAdTitle());
        introText.setText(result.getTipsThree());
    }

    @Override
    public void updateCountdown(long countdown) {
        // Rounds to the nearest second: 2499 ms gives "(2)" and 2500 ms gives "(3)" after the
        // button text.
        confirmText.setText(result.getBtnText() + "(" + Math.round(countdown / 1000f) + ")");
    }

    public final void initViews() {
        // Back press can't close it.
        setCancelable(false);
        animIcon = findViewById(R.id.xlx_voice_iv_success_anim);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        introText = findViewById(R.id.xlx_voice_tv_introduce);
        rewardText = findViewById(R.id.xlx_voice_tv_reward);
        adNameText = findViewById(R.id.xlx_voice_ad_name);
        adIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        // Spins the icon one full turn every 5 s at constant speed, repeating until the dialog
        // stops.
        animator = ObjectAnimator.ofFloat(animIcon, "rotation", 0f, 360f);
        animator.setDuration(5000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per instance, on first show, so the page view is tracked once.
        EventTracker.track("preservecomplete_page_view");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animator is started only in the constructor, so it is not restarted if this dialog
        // shows again after stopping.
        animator.cancel();
    }

    @Override
    public void show() {
        try {
            // Width is set to MATCH_PARENT after showing; any failure, including from
            // super.show(), is swallowed.
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        } catch (Throwable e) {
        }
    }
}
