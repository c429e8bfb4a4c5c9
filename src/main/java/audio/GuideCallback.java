package audio;

/** Hears a GuideController: playback has started, or has completed (or could not play). */
public interface GuideCallback {
    void onStart();

    void onComplete();
}
