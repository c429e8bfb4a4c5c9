/*
 * When the guide's start clip completes, this moves the guide to its first step through
 * playFirstStep.
 */
package app.voice.pages;

import audio.GuideCallback;

public class GuideStartCallback implements GuideCallback {
    public final GuidePage guide;

    public GuideStartCallback(GuidePage page) {
        guide = page;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {
        guide.playFirstStep();
    }
}
