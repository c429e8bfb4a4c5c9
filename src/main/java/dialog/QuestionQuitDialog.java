/*
 * Shows an exit prompt during the question flow, with texts from an AdvertQaQuitTip. The confirm
 * button only closes it, so the user stays. The underlined cancel text tracks a quit click of type
 * 1, reports the ad close for adId and exits through AppExit. Text filling is wrapped, so a null
 * config or failing getter leaves the remaining layout texts.
 */
package dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaQuitTip;

import java.util.HashMap;

import app.speech.AdEventReporter;
import app.client.EventTracker;
import util.AppExit;
import util.ViewClickListener;

/***
 * 问答退出弹窗
 */
public class QuestionQuitDialog extends BaseDialog {
    public static final int quitType = 0;

    public QuestionQuitDialog(@NonNull Context context, AdvertQaQuitTip advertQaQuitTip,String adId) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_question_quit_tip);
        TextView dialogTitle = findViewById(R.id.xz_voice_dialog_title);
        TextView contentText = findViewById(R.id.xlx_voice_tv_content);
        TextView tipText = findViewById(R.id.xlx_voice_tv_tip);
        TextView confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        TextView readTipText = findViewById(R.id.xlx_voice_tv_read_tip);
        TextView cancelText = findViewById(R.id.xlx_voice_tv_cancel);
        // setFlags replaces every paint flag, so anti-aliasing is turned back on after
        // underlining.
        cancelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelText.getPaint().setAntiAlias(true);
        // Tracked at construction, under the same view event name the other exit dialogs use.
        EventTracker.track("no_reading_exit_view");
        //读取配置文案
        try {
            dialogTitle.setText(advertQaQuitTip.getTitle());
            contentText.setText(advertQaQuitTip.getMessage());
            tipText.setText(advertQaQuitTip.getTip());
            confirmText.setText(advertQaQuitTip.getButton());
            readTipText.setText(advertQaQuitTip.getReadTip());
            cancelText.setText(advertQaQuitTip.getGiveTip());
        } catch (Throwable t) {
        }

        confirmText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        cancelText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismiss, tracking and the close report all run before AppExit.exit.
                dismiss();
                HashMap<String,Object> map = new HashMap<>();
                // The quit type goes into the event map as the Integer 1.
                map.put("reading_tosave_quit_type",1);
                EventTracker.track("reading_tosave_quit_click",map);
                AdEventReporter.reportAdClose(adId);
                AppExit.Holder.INSTANCE.exit();
            }
        });
    }
}
