package util;

import android.app.Activity;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import dialog.RetryInstallDialog;

public final class InstallPromptDialog {
    private InstallPromptDialog() {
    }

    /** Offers to install the downloaded app once the page's root view is laid out. */
    public static void show(final Activity activity, final RetryInstallResult config, View rootView) {
        rootView.post(() -> {
            if (!activity.isFinishing()) {
                new RetryInstallDialog(activity, config).show();
            }
        });
    }
}
