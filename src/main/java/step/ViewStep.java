package step;

/**
 * A step that has nothing running of its own to pause, resume or stop; it works in onEnter and in
 * what it hears from its views.
 */
public abstract class ViewStep implements PageStep {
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
