/*
 * Handles the server's answer to an experience check. The loading dialog is dismissed in every
 * case. A passing result opens the reward dialog, and any other outcome goes to the check-result
 * view.
 */
package app.listener;

import com.meltara.speech.activity.AbstractExperienceActivity;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

import app.api.ApiError;
import app.api.ApiSubscriber;
import dialog.DialogUtil;
import util.ErrorReporter;

public class ExperienceCheckCallback extends ApiSubscriber<ExperienceCheckResult> {
    public final AbstractExperienceActivity activity;

    public ExperienceCheckCallback(AbstractExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ExperienceCheckResult checkResult) {
        DialogUtil.getDialog(activity).dismiss();
        if (checkResult.isResult()) {
            // The tips seconds value from the result is passed straight to the reward dialog.
            activity.showRewardDialog(checkResult.getTipsSecond());
        } else {
            activity.showCheckResult(checkResult);
        }
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        ErrorReporter.report(error.message, false);
        DialogUtil.getDialog(activity).dismiss();
        // On a failed request the check-result view gets null instead of a result, so
        // showCheckResult has to accept null. The error message is reported first, with false as
        // the second argument.
        activity.showCheckResult(null);
    }
}
