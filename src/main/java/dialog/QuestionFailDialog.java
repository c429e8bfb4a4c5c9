/*
 * Shows a one-button reminder after a failed question step, with title, message, tip and button
 * texts from an AdvertQaFailTip. The view event is tracked in the constructor, before the content
 * is set. The confirm button only dismisses the dialog.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaFailTip;

import app.client.EventTracker;
import util.ViewClickListener;

/***
 * 问答提醒
 */
public class QuestionFailDialog extends BaseDialog {
    public static final int failType = 0;

    public QuestionFailDialog(@NonNull Context context, AdvertQaFailTip advertQaFailTip) {
        super(context, R.style.xlx_voice_dialog);
        EventTracker.track("operate_remind_view");
        setContentView(R.layout.xlx_voice_dialog_question_fail_tip);
        TextView dialogTitle = findViewById(R.id.xz_voice_dialog_title);
        TextView contentText = findViewById(R.id.xlx_voice_tv_content);
        TextView tipText = findViewById(R.id.xlx_voice_tv_tip);
        TextView confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        //读取配置文案
        try {
            // A null tip object or a failing getter is caught. Texts set before the failure stay,
            // and later ones keep the layout's defaults.
            dialogTitle.setText(advertQaFailTip.getTitle());
            contentText.setText(advertQaFailTip.getMessage());
            tipText.setText(advertQaFailTip.getTip());
            confirmText.setText(advertQaFailTip.getButton());
        } catch (Throwable t) {
        }
        confirmText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only closes the dialog; no click event is tracked here.
                dismiss();
            }
        });
    }
}
