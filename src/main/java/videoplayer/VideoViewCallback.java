package videoplayer;

/**
 * What a video view reports to the screen showing it (VideoActivity, set with
 * CommonVideoView.setIMMVideoViewCallback): buffering started, buffering ended, playing started.
 */
public interface VideoViewCallback {
    void showLoading();

    void stopLoading();

    void onVideoPlay();
}
