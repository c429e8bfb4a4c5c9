/*
 * Listens to the coupon flip that FlipPage starts. When the flip begins, the page's content view
 * is shown. When it ends, a page-view event is tracked, the title is shown and the host moves to
 * its next step.
 */
package app.voice.pages;

import android.view.View;
import android.view.animation.Animation;

import app.client.EventTracker;
import step.PageLifecycle;
import step.PageStep;

public class CouponPageAnimListener implements Animation.AnimationListener {
    public final PageStep.PageStepHost host;
    public final FlipPage page;

    public CouponPageAnimListener(FlipPage flipPage, PageStep.PageStepHost pageStepHost) {
        host = pageStepHost;
        page = flipPage;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The content is shown at the start, so it is already visible while the anchor turns.
        page.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 优惠券页面曝光
        EventTracker.track("coupons_page_view");
        // The host must be a PageLifecycle, or the cast below throws.
        page.titleText.setVisibility(View.VISIBLE);
        ((PageLifecycle)host).nextStep();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
