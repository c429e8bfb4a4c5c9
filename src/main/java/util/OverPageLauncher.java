package util;

import android.content.Context;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Runs an over page's button for its ad as a landing-page click: the ad's task opens the app when
 * it is installed, installs a downloaded package, or starts the download.
 */
public final class OverPageLauncher {
    private OverPageLauncher() {
    }

    public static void launch(Context context, AppDownloadTask task, OverPageResult overPageResult, SingleAdDetailResult adDetail) {
        task.downloadAd(adDetail, true);
    }
}
