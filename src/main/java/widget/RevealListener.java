package widget;

/** Told by a RevealAnimationView when its reveal animation has ended. */
public interface RevealListener {
    void onRevealFinished();
}
