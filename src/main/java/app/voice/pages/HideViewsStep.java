/*
 * Step that sets each given view invisible, keeping its layout space, and then moves the host
 * straight to its next step.
 */
package app.voice.pages;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import step.PageLifecycle;
import step.PageStep;
import step.ViewStep;

public class HideViewsStep extends ViewStep {
    public List<View> views;

    public HideViewsStep(View... viewArray) {
        super();
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        views = Arrays.asList(viewArray);
    }

    @Override
    public void onEnter(PageStep.PageStepHost host) {
        for (View v : views) {
            v.setVisibility(View.INVISIBLE);
        }
        ((PageLifecycle)host).nextStep();
    }
}
