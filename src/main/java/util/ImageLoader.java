package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ads.image.BitmapLoader;

/**
 * Shows the image at a URL in an ImageView once it has loaded; a failed load leaves the view as it
 * was.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, final ImageView view) {
        BitmapLoader.getInstance().load(url, new BitmapLoader.ImageLoadListener() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(String url, Exception e) {
            }
        });
    }
}
