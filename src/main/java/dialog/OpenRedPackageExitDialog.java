/*
 * Shows an exit-retention prompt on the ad-click earnings page, with texts from a
 * ClickPageExitAlter. Continuing turns off the OpenPackagePage guide and advances the activity's
 * lifecycle helper, reached by casting exitListener. Giving up reports the ad close and exits
 * through AppExit. A failure while filling texts, including a null config, is caught and leaves
 * the layout's remaining texts.
 */
package dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ClickPageExitAlter;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;

import app.voice.pages.OpenPackagePage;
import app.client.EventTracker;
import util.AppExit;
import util.ViewClickListener;
import app.speech.AdEventReporter;

/***
 * 点击广告收益页阅读退出弹窗
 */
public class OpenRedPackageExitDialog extends BaseDialog {
    /**
     * When set, this must be a SpeechVoiceOpenActivity.PageCallback.ExitTipCallback, because the
     * confirm handler casts it to that type to reach the activity.
     */
    public ExitListener exitListener;

    /**
     * Declares no methods; behaviour is reached only by casting the listener to its concrete type.
     */
    public interface ExitListener {

    }

    public OpenRedPackageExitDialog(@NonNull Context context, ClickPageExitAlter clickPageExitAlter, String adId) {
        super(context, R.style.xlx_voice_dialog);
        setContentView(R.layout.xlx_voice_dialog_open_red_package_exit_tip);
        TextView dialogTitle = findViewById(R.id.xz_voice_dialog_title);
        TextView contentText = findViewById(R.id.xlx_voice_tv_content);
        TextView tipText = findViewById(R.id.xlx_voice_tv_tip);
        TextView confirmText = findViewById(R.id.xlx_voice_tv_confirm);
        TextView cancelText = findViewById(R.id.xlx_voice_tv_cancel);
        // setFlags replaces all paint flags, so anti-aliasing is set again after the underline
        // flag.
        cancelText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelText.getPaint().setAntiAlias(true);
        EventTracker.track("no_reading_exit_view");
        try {
            dialogTitle.setText(clickPageExitAlter.getTitle());
            contentText.setText(clickPageExitAlter.getMessage());
            tipText.setText(clickPageExitAlter.getTip());
            confirmText.setText(clickPageExitAlter.getButton());
            cancelText.setText(clickPageExitAlter.getGiveTip());
        } catch (Throwable t) {
        }
        confirmText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("to_read_click");
                dismiss();
                if (exitListener != null){
                    // Any other ExitListener type fails this cast, and by then the dialog is
                    // already dismissed.
                    SpeechVoiceOpenActivity activity = ((SpeechVoiceOpenActivity.PageCallback.ExitTipCallback) exitListener).outer.activity;
                    OpenPackagePage openPackagePage = activity.openPackagePage;
                    if (openPackagePage != null){
                        // The guide flag is cleared before nextStep runs, so the next step already
                        // sees it off; a null page is skipped and nextStep still runs.
                        openPackagePage.guideEnabled = false;
                    }
                    activity.lifecycleHelper.nextStep();
                }
            }
        });
        cancelText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("give_up_click");
                // The dialog closes and the close for adId is reported before AppExit.exit runs.
                dismiss();
                AdEventReporter.reportAdClose(adId);
                AppExit.Holder.INSTANCE.exit();
            }
        });
    }
}
