/*
 * Copies each animated value to both the X and Y scale of one view, so a single value animator
 * scales it evenly. The step passed in is not stored.
 */
package app.voice.pages;

import android.animation.ValueAnimator;
import android.view.View;

 public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final View view;

        public ScaleUpdateListener(AdInfoStep host, View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        }
    }
