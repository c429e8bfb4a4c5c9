package listener;

import android.view.View;

import com.meltara.speech.mall.BaseMallActivity;

import app.speech.AdEventReporter;
import util.ViewClickListener;

/** Closes the mall reading page; the server hears that the ad was closed. */
public class CloseClickListener extends ViewClickListener {
    public final BaseMallActivity activity;

    public CloseClickListener(BaseMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        AdEventReporter.reportAdClose(activity.adDetail.adId);
        activity.finish();
    }
}
