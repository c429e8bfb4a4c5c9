package app.sdk;

import android.view.GestureDetector;

/**
 * Observes the touches on an ad view and consumes none of them.
 */
public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
}
