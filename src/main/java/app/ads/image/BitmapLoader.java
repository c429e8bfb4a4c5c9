/*
 * Fetches an image URL through AdRequest.fetch, so it shares that client, decodes the bytes with
 * BitmapFactory, and posts either the bitmap or the exception to the main thread.
 */
package app.ads.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.concurrent.FutureTask;

import app.ads.request.AdRequest;
import app.ads.util.TaskExecutor;
import okhttp3.Request;

/**
 * Downloads and decodes ad images on TaskExecutor; the listener answers on the main thread.
 */
public class BitmapLoader {
    private static final BitmapLoader INSTANCE = new BitmapLoader();

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoadListener listener) {
        // The FutureTask wraps a Runnable with a null result. A failed HTTP status, an IO error
        // and undecodable bytes all reach onFailed.
        TaskExecutor.execute(new FutureTask<Void>(() -> {
            try {
                byte[] bytes = AdRequest.fetch(new Request.Builder().url(url).build());
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null, not an exception, for data it cannot decode, so
                // this turns that case into a failure.
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                AdRequest.onMain(() -> listener.onLoaded(url, bitmap));
            } catch (Exception e) {
                AdRequest.onMain(() -> listener.onFailed(url, e));
            }
        }, null));
    }

    public interface ImageLoadListener {
        void onLoaded(String url, Bitmap bitmap);

        void onFailed(String url, Exception e);
    }
}
