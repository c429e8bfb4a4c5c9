package dialog;

import android.content.Context;

/**
 * A dialog that announces a reward. Its countdown shows through updateCountdown and, when it ends,
 * confirms as a click on the confirm button does.
 */
public class RewardBaseDialog extends BaseDialog {
    public RewardCountdownTimer countDownTimer;

    public RewardBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Shows the milliseconds left; subclasses put them on their confirm button. */
    public void updateCountdown(long countdown) {
    }

    /** Stops the countdown and closes the dialog. */
    public void onConfirmClick() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismiss();
    }
}
