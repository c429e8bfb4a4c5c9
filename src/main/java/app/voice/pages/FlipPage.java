/*
 * Page step that, on entry, turns the anchor view from 0 to 90 degrees about its centre over 600
 * ms at an accelerating rate. Its public views are read by the animation listener, and its pause,
 * resume and exit hooks do nothing.
 */
package app.voice.pages;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import anim.Rotate3dAnimation;
import step.PageStep;

/**
 * Starts the coupon flip on the anchor view. CouponPageAnimListener takes over when the rotation ends.
 */
public class FlipPage implements PageStep {
    public View anchorView;
    public View contentView;
    public TextView titleText;
    public TextView subtitleText;

    public android.content.Context context;

    public FlipPage(Context ctx, View page, View anchor, TextView subtitle, View content, TextView title) {
        new Handler();
        context = ctx;
        anchorView = anchor;
        contentView = content;
        titleText = title;
        subtitleText = subtitle;
    }

    @Override
    public void onEnter(PageStepHost host) {
        // 优惠券翻转
        float cx = anchorView.getMeasuredWidth() / 2f;
        float cy = anchorView.getMeasuredHeight() / 2f;
        Animation rotate = new Rotate3dAnimation(context, 0, 90, cx, cy, 1.0f, true);
        rotate.setDuration(600L);
        // Keeps the 90 degree end state once the 600 ms are over, instead of snapping back to 0.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setAnimationListener(new CouponPageAnimListener(this, host));
        anchorView.startAnimation(rotate);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onExit() {
    }
}
