/*
 * Shows a non-cancelable, full-width task-complete dialog. The base class's countdown rewrites the
 * confirm button as "知道了" plus a rounded seconds count. A click passes to onConfirmClick. When
 * experienceMode is true, both the page-view and click events are skipped.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;

import app.client.EventTracker;
import util.ViewClickListener;

public class TaskCompleteDialog extends RewardBaseDialog {
    public TextView rewardText;
    public TextView confirmText;

    /**
     * Defaults to false, so events are tracked; set it before the first show so onCreate sees it.
     */
    public boolean experienceMode;

    public TaskCompleteDialog(@NonNull Context context) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_multiple_reward_task_complete);
        initViews();
    }

    @Override
    public void updateCountdown(long countdown) {
        // Rounds to the nearest second: 1499 ms shows "(1)" and 1500 ms shows "(2)".
        confirmText.setText("知道了" + "(" + Math.round(countdown / 1000f) + ")");
    }


    public final void initViews() {
        // Back press can't close it.
        setCancelable(false);
        TextView titleText = findViewById(R.id.xlx_voice_tv_title);
        rewardText = findViewById(R.id.xlx_voice_tv_reward);
        confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        TextView dialogTitle = findViewById(R.id.xz_voice_dialog_title);
        confirmText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only the tracking depends on the mode; onConfirmClick runs in both.
                if (!experienceMode){
                    EventTracker.track("experiencereward_page_click");
                }
                onConfirmClick();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per instance, on first show, so a later change to experienceMode
        // doesn't affect this event.
        if (!experienceMode){
            EventTracker.track("experiencereward_page_view");
        }
    }

    @Override
    public void show() {
        // Width is set to MATCH_PARENT after showing; any failure, including from super.show(), is
        // swallowed.
        try {
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        } catch (Throwable e) {
        }
    }
}
