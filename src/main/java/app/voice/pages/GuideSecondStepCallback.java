/*
 * Last stage of the guide's audio chain. When the second-step clip completes, it keeps the
 * second-step view showing, shows the close button and voice view, and hides the second-step next
 * hint.
 */
package app.voice.pages;

import android.view.View;

import audio.GuideCallback;

public class GuideSecondStepCallback implements GuideCallback {

    public final GuidePage guide;

    public GuideSecondStepCallback(GuidePage page) {
        guide = page;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete() {
        GuidePage page = guide;
        page.secondStepView.setVisibility(View.VISIBLE);
        page.closeButton.setVisibility(View.VISIBLE);
        page.secondStepNextView.setVisibility(View.INVISIBLE);
        page.voiceView.setVisibility(View.VISIBLE);
    }
}
