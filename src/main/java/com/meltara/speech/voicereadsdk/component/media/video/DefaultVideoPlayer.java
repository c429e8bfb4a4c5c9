package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

/**
 * The goods video player: reads through the goods video cache, so a video ExoDownloadService has
 * cached plays without the network.
 */
public class DefaultVideoPlayer {
    public ExoPlayer player;

    public DefaultVideoPlayer(Context context) {
        CacheDataSource.Factory source = new CacheDataSource.Factory()
            .setCache(VideoDownloader.getCache(context))
            .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
        player = new ExoPlayer.Builder(context).setMediaSourceFactory(new DefaultMediaSourceFactory(source)).build();
    }
}
