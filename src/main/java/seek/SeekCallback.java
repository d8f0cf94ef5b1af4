package seek;

/**
 * Told when the user moves a video seek bar to a new position (seconds); the video view's
 * app.ui.actions.VideoSeekCallback seeks the player there and plays on.
 */
public interface SeekCallback {
    void onSeekTo(int position);
}
