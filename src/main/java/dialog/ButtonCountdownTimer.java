/*
 * Drives a countdown on a TaskFailureDialog's confirm button. Each tick rewrites the button text
 * with the whole seconds left. When time runs out, it enables the button at full opacity, restores
 * the plain text, reveals the give-up text and then runs the supplied action. The dialog's
 * confirmText and giveUpText must already exist before the timer starts.
 */
package dialog;

import android.os.CountDownTimer;
import android.view.View;

/***
 * 按钮倒计时
 */
public class ButtonCountdownTimer extends CountDownTimer {
    public final CharSequence buttonText;
    public final TaskFailureDialog dialog;
    public final Runnable onFinishAction;

    /**
     * @param millisInFuture    倒计时的总时长
     * @param countDownInterval 倒计时间隔
     */
    public ButtonCountdownTimer(
            TaskFailureDialog dialog,
            long millisInFuture,
            long countDownInterval,
            CharSequence buttonText,
            Runnable onFinishAction) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        this.buttonText = buttonText;
        this.onFinishAction = onFinishAction;
    }

    @Override
    public void onFinish() {
        // 倒计时结束时，启用按钮、恢复透明度并显示放弃按钮
        dialog.confirmText.setEnabled(true);
        dialog.confirmText.setAlpha(1.0f);
        dialog.confirmText.setText(buttonText);
        dialog.giveUpText.setVisibility(View.VISIBLE);
        // The action runs only after all the view updates above, so it sees the finished button
        // state.
        onFinishAction.run();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每次计时更新按钮文字
        long secondsRemaining = millisUntilFinished / 1000;
        // Integer division truncates, so 2999 ms left shows buttonText followed by "（2s）".
        dialog.confirmText.setText(String.format(buttonText + "（%ds）", secondsRemaining));
    }
}
