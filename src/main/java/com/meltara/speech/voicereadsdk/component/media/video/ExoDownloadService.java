package com.meltara.speech.voicereadsdk.component.media.video;

import android.app.Notification;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;

import java.util.List;

/** Runs the goods videos' downloads into VideoDownloader's cache, in the background. */
public class ExoDownloadService extends DownloadService {
    public ExoDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID_NONE);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return VideoDownloader.getDownloadManager(this);
    }

    @Override
    protected Scheduler getScheduler() {
        return null;
    }

    /** Not called: the service runs without a foreground notification. */
    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        return null;
    }
}
