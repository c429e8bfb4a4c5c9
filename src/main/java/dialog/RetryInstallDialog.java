/*
 * Asks the user to install an app whose download is handled by an AppDownloadTask, showing the
 * sponsor logo, name and ad detail from a RetryInstallResult. The constructor gets or creates the
 * task from the ad id, log id and package name and turns on auto-open. Install starts installation
 * only when the APK is already downloaded, and closes the dialog either way. Close just dismisses.
 * The page view and both clicks are tracked with the ad id.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.download.AppDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.client.EventTracker;
import util.ImageLoader;
import util.ViewClickListener;

public class RetryInstallDialog extends BaseDialog {
    public final AppDownloadTask downloadTask;
    /**
     * Kept for onCreate, which runs later, on first show, and reads the ad id from it.
     */
    public RetryInstallResult retryResult;

    public RetryInstallDialog(@NonNull Context context, RetryInstallResult result) {
        super(context, R.style.xlx_voice_dialog);
        // Back press and outside touches can't close it; only the close view or the install button
        // do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        retryResult = result;
        // Ad id and log id are turned into strings with String.valueOf before they reach
        // getOrCreate.
        downloadTask = AppDownloadTask.getOrCreate(context, String.valueOf(result.getAdId()), String.valueOf(result.getLogId()), result.getPackageName());
        // Auto-open is set on the task here, before any install can start.
        downloadTask.setAutoOpen(true);
        View view = LayoutInflater.from(context).inflate(R.layout.xlx_voice_dialog_speech_retry_install, null);
        setContentView(view);
        ImageView dialogIconIv = findViewById(R.id.xlx_voice_dialog_icon_iv);
        TextView dialogAppNameTv = findViewById(R.id.xlx_voice_dialog_app_name_tv);
        TextView dialogAppDescTv = findViewById(R.id.xlx_voice_dialog_app_desc_tv);
        View close = findViewById(R.id.xlx_voice_dialog_close_tv);
        TextView btnInstall = findViewById(R.id.xlx_voice_dialog_action_button);

        ImageLoader.getInstance().loadImage(context, result.getSponsorLogo(), dialogIconIv);
        dialogAppNameTv.setText(result.getSponsorName());
        dialogAppDescTv.setText(result.getAdvertDetail());
        close.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("landingretain_quit_click", Collections.singletonMap("adId", result.getAdId()));
                dismiss();
            }
        });

        btnInstall.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                EventTracker.track("landingretain_landing_click", Collections.singletonMap("adId", result.getAdId()));
                // If the APK is not downloaded yet, the click only tracks and closes; nothing here
                // starts a download.
                if (downloadTask.isApkDownloaded()) {
                    downloadTask.startInstall();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> data = new HashMap<>();
        // This dialog always reports landingretain_type 0 along with the ad id.
        data.put("landingretain_type", 0);
        data.put("adId",retryResult.getAdId());
        EventTracker.track("landingretain_page_view", data);
    }
}
