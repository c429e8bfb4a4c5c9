package step;

/**
 * A step that only changes its views in onEnter and moves on there, so it has nothing to pause,
 * resume or stop.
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
