/*
 * Runs the reading step of the mall page. onEnter shows the content, starts the press-and-hold
 * guide and registers the step on the record button and on MallController. The record callbacks
 * start, stop or cancel the controller's binder. onRead takes the outcome: true finishes the
 * button and advances the host, while false shows the failed toast and resets the button. onExit
 * undoes both registrations.
 */
package shop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import step.PageLifecycle;
import step.ViewStep;
import util.TipTracker;
import util.ViewHelper;
import voice.MallController;

/**
 * The reading step: the reader holds the record button and reads the slogan aloud while the
 * speech recogniser listens. A read slogan finishes the record, shows the close button and moves
 * the page on; anything else shows the failed tip and lets the reader try again.
 */
public class MallStep extends ViewStep implements XlxVoiceCustomVoiceImage.RecordListener {
    public final Activity activity;
    public final MallController mallController;
    public final SingleAdDetailResult adDetail;
    public final XlxVoiceCustomVoiceImage recordButton;
    public final TextView tipView;
    public final ViewHelper viewHelper;
    public final View contentTextView;
    public final View contentView;
    public final CountDownTextView closeView;
    public PageStepHost host;

    public MallStep(Activity activity, MallController mallController, SingleAdDetailResult adDetail,
                    XlxVoiceCustomVoiceImage recordButton, TextView tipView, ViewHelper viewHelper,
                    View contentTextView, View contentView, CountDownTextView closeView) {
        this.activity = activity;
        this.mallController = mallController;
        this.adDetail = adDetail;
        this.recordButton = recordButton;
        this.tipView = tipView;
        this.viewHelper = viewHelper;
        this.contentTextView = contentTextView;
        this.contentView = contentView;
        this.closeView = closeView;
    }

    @Override
    public void onEnter(PageStepHost host) {
        this.host = host;
        // The controller keeps a reference to the step that is active; onExit clears it again.
        mallController.step = this;
        contentTextView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        viewHelper.gestureGuideView.setVisibility(View.VISIBLE);
        viewHelper.gestureGuideView.startGuide(false);
        // Added to the list rather than through setRecordListener, so listeners already on the
        // button stay; onExit removes this one.
        recordButton.recordListeners.add(this);
    }

    @Override
    public void onRecordStart() {
        viewHelper.gestureGuideView.stopGuide();
        viewHelper.gestureGuideView.setVisibility(View.INVISIBLE);
        viewHelper.toastView.setVisibility(View.INVISIBLE);
        mallController.binder.start();
    }

    @Override
    public void onRecordEnd() {
        TipTracker.track(tipView, adDetail, "tip_verify");
        // This method decides nothing; pass or fail is settled only when onRead is called.
        mallController.binder.stop();
    }

    @Override
    public void onRecordFail() {
        // A hold under the minimum time is cancelled in the binder and treated as a failed read at
        // once.
        mallController.binder.cancel();
        onRead(false);
    }

    @Override
    public void onRecordCancel() {
        mallController.binder.cancel();
    }

    public void onRead(boolean read) {
        if (read) {
            TipTracker.track(tipView, adDetail, "tip_success");
            recordButton.finishRecord();
            // Finishing the close button's countdown early enables it at once with its own label.
            closeView.finishCountDown();
            ((PageLifecycle) host).nextStep();
        } else {
            TipTracker.track(viewHelper.toastView, adDetail, "tip_failed");
            viewHelper.toastView.setVisibility(View.VISIBLE);
            // Resetting enables the button again so the reader can retry; the guide hand stays
            // hidden.
            recordButton.resetRecord();
        }
    }

    @Override
    public void onExit() {
        mallController.step = null;
        recordButton.recordListeners.remove(this);
    }
}
