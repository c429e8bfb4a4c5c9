/*
 * Holds process-wide objects built lazily. getCache creates one SimpleCache backed by a database,
 * and getDownloadManager reuses that same cache and database, so downloads land where the player
 * reads. Both methods are synchronized, so concurrent first calls still build each object only
 * once.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * The goods videos' cache: ExoDownloadService downloads into it ahead of time, and a player that
 * reads through it plays a downloaded video without the network.
 */
public class VideoDownloader {
    /**
     * Static and shared by both methods. It is set only inside getCache, which getDownloadManager
     * calls first, so it is never null when the manager is built.
     */
    private static StandaloneDatabaseProvider database;
    private static Cache cache;
    private static DownloadManager downloadManager;

    public final Context context;

    public VideoDownloader(Context context) {
        // Keeps the application context, so a long-lived instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            database = new StandaloneDatabaseProvider(context.getApplicationContext());
            // NoOpCacheEvictor never removes entries, so the folder keeps growing. A SimpleCache
            // folder may be opened by only one instance at a time, and the null check makes sure
            // it is opened once.
            cache = new SimpleCache(new File(context.getFilesDir(), "xlx_voice_video"), new NoOpCacheEvictor(), database);
        }
        return cache;
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            Cache videoCache = getCache(context);
            // Built with the application context, so the static manager holds no activity.
            downloadManager = new DownloadManager(context.getApplicationContext(), database, videoCache,
                new DefaultHttpDataSource.Factory(), Executors.newSingleThreadExecutor());
        }
        return downloadManager;
    }
}
