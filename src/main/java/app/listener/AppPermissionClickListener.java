/*
 * Handles a tap on the app permission page by starting the ad's app download and then closing the
 * page.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import util.ViewClickListener;

public class AppPermissionClickListener extends ViewClickListener {
    public final SpeechVoiceAppPermissionActivity activity;

    public AppPermissionClickListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        SingleAdDetailResult detailResult = activity.adDetail;
        // The ad id, log id and package name from the activity's ad detail select the download
        // task, so adDetail must be non-null before any click.
        AppDownloadTask task = AppDownloadTask.getOrCreate(activity, detailResult.adId, detailResult.logId, detailResult.packageName);
        // The page finishes right after the download starts, so nothing on this screen follows its
        // progress.
        task.downloadAd(activity.adDetail, false);
        activity.finish();
    }
}
