package app.listener;

import com.meltara.speech.activity.AbstractExperienceActivity;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

import app.api.ApiError;
import app.api.ApiSubscriber;
import dialog.DialogUtil;
import util.ErrorReporter;

/**
 * Handles the experience-check reply; the loading dialog is dismissed on both success and error.
 */
public class ExperienceCheckCallback extends ApiSubscriber {
    public final AbstractExperienceActivity presenter;

    public ExperienceCheckCallback(AbstractExperienceActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        ExperienceCheckResult checkResult = (ExperienceCheckResult) response;
        DialogUtil.getDialog(presenter).dismiss();
        // A passing result shows the reward dialog for the given tip seconds. Any other result is
        // passed to showCheckResult.
        if (checkResult.isResult()) {
            presenter.showRewardDialog(checkResult.getTipsSecond());
        } else {
            presenter.showCheckResult(checkResult);
        }
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        ErrorReporter.report(error.message, false);
        DialogUtil.getDialog(presenter).dismiss();
        // A null argument means the check itself failed.
        presenter.showCheckResult(null);
    }
}
