/*
 * Player events: info and error each carry two integer codes.
 */
package video.player;

public interface VideoCallback {
    void onInfo(int i, int i2);

    void onCompletion();

    void onError(int i, int i2);

    void onPrepared();
}
