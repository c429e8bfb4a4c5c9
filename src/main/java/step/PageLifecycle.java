package step;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a page's steps in list order: start enters the first, each nextStep exits the current step
 * and enters the next, and after the last one the page state is complete. Pause, resume and
 * destroy go to the current step.
 */
public class PageLifecycle implements PageStep.PageStepHost {
    public final List<PageStep> steps;
    public final PageState pageState = new PageState();
    public int current = -1;

    public PageLifecycle() {
        this(new ArrayList<>());
    }

    public PageLifecycle(List<PageStep> steps) {
        this.steps = steps;
    }

    public void start() {
        current = -1;
        pageState.complete = false;
        nextStep();
    }

    public void nextStep() {
        PageStep step = current();
        if (step != null) {
            step.onExit();
        }
        if (current < steps.size()) {
            current++;
        }
        step = current();
        if (step != null) {
            step.onEnter(this);
        } else {
            pageState.complete = true;
        }
    }

    public void pause() {
        PageStep step = current();
        if (step != null) {
            step.onPause();
        }
    }

    public void resume() {
        PageStep step = current();
        if (step != null) {
            step.onResume();
        }
    }

    /** Exits the current step; nothing runs after it. */
    public void destroy() {
        PageStep step = current();
        current = steps.size();
        if (step != null) {
            step.onExit();
        }
    }

    private PageStep current() {
        return current >= 0 && current < steps.size() ? steps.get(current) : null;
    }

    /** What the steps share: the page's config, once it has come, and whether all steps ran. */
    public static class PageState {
        public PageConfig config;
        public boolean complete;
    }
}
