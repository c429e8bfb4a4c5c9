package dialog;

import android.os.CountDownTimer;

/**
 * Counts a reward dialog down on its confirm button, then confirms it.
 */
public class RewardCountdownTimer extends CountDownTimer {
    public final RewardBaseDialog dialog;

    public RewardCountdownTimer(RewardBaseDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.updateCountdown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        dialog.onConfirmClick();
    }
}
