/*
 * Builds a non-cancelable exit-retention dialog. Its texts come from an optional ReadingPageExit;
 * when that is null, the layout's own texts stay. The read and tips clicks are tracked, passed to
 * an optional ReadingExitListener and then close the dialog. The give-up click reports the ad
 * close for adId and exits the app through AppExit.
 */
package dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;

import app.client.EventTracker;
import util.ViewClickListener;
import app.speech.AdEventReporter;
import util.AppExit;

/***
 * 新用户激励退出弹窗
 */
public class NoviceExitDialog extends BaseDialog {
    public TextView rewardText;
    public TextView confirmButton;
    public TextView cancelText;
    public TextView helpText;
    public ReadingExitListener exitListener;

    public NoviceExitDialog(@NonNull Context context, String adId, ReadingPageExit readingPageExit) {
        super(context, R.style.xlx_voice_dialog);
        // Back press and outside touches can't close it, so only the three clickable texts dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_novice_exits_retain, null);
        setContentView(view);
        rewardText = findViewById(R.id.xlx_voice_tv_reward);
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        cancelText = findViewById(R.id.xlx_voice_tv_cancel);
        cancelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelText.getPaint().setAntiAlias(true);
        helpText = findViewById(R.id.xlx_voice_tv_help);
        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpText.getPaint().setAntiAlias(true);
        TextView questionTipText = findViewById(R.id.xlx_voice_tv_question_tip);
        TextView contentText = findViewById(R.id.xlx_voice_tv_content);
        // Tracked in the constructor, so an instance that is built but never shown still counts a
        // view.
        EventTracker.track("no_reading_exit_view");
        if (readingPageExit != null) {
            // The reward reads as the title plus the default reward in brackets, e.g. title "奖励"
            // and reward "10" give "奖励【10】".
            rewardText.setText(readingPageExit.title + "【" + readingPageExit.defaultReward + "】");
            questionTipText.setText(readingPageExit.tip);
            contentText.setText(readingPageExit.content);
            confirmButton.setText(readingPageExit.button);
            cancelText.setText(readingPageExit.cancelButton);
        }
        confirmButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("to_read_click");
                // The listener is assigned through the public field after construction, so it may
                // be null; it is called before the dialog dismisses.
                if (exitListener != null) exitListener.onReadClick();
                dismiss();
            }
        });
        cancelText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("give_up_click");
                // The close report for adId and the dismiss both happen before AppExit.exit runs.
                AdEventReporter.reportAdClose(adId);
                dismiss();
                AppExit.Holder.INSTANCE.exit();
            }
        });
        helpText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("view_tips_click");
                if (exitListener != null) exitListener.onTipsClick();
                dismiss();
            }
        });
    }

    /**
     * Callbacks for the two choices that don't exit; the dialog dismisses itself right after
     * calling either one.
     */
    public interface ReadingExitListener {
        void onReadClick();

        void onTipsClick();
    }
}
