package step;

/**
 * One step of a page. Its PageLifecycle enters it, hands pause and resume on to it while it is the
 * current step, and exits it when the page moves on or goes.
 */
public interface PageStep {
    void onEnter(PageStepHost host);

    void onPause();

    void onResume();

    void onExit();

    /** What runs the steps; a step casts it to PageLifecycle to move the page on. */
    interface PageStepHost {
    }
}
