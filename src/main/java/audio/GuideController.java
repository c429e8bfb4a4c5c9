package audio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a page's guide audio, a URL or a bundled "asset:///" file, with the platform's media
 * player, and tells its callback when playback starts and when it completes. A source that cannot
 * be played completes at once, so the page goes on without it.
 */
public class GuideController {
    private static final String ASSET = "asset:///";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean paused;
    private GuideCallback callback;
    private Activity owner;

    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == owner) {
                pause();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == owner) {
                resume();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    GuideController(Context context) {
        this.context = context;
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    public void play(String url) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            if (url.startsWith(ASSET)) {
                AssetFileDescriptor fd = context.getAssets().openFd(url.substring(ASSET.length()));
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (callback != null) {
                    callback.onStart();
                }
            });
            // Without an error listener, a playback error ends in the completion listener too.
            mediaPlayer.setOnCompletionListener(mp -> complete());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            handler.post(() -> {
                if (player == mediaPlayer) {
                    complete();
                }
            });
        }
    }

    private void complete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            player.start();
        }
    }

    /** The length of the audio playing, in milliseconds. */
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /** Playback pauses and resumes with the activity until detach stops it. */
    public void attach(Activity activity) {
        owner = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
    }

    public void detach(Activity activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        owner = null;
        callback = null;
        stop();
    }
}
