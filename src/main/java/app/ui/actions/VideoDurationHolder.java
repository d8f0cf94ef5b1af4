package app.ui.actions;

/**
 * Holder of a video's total time.
 */
public interface VideoDurationHolder {
    void setVideoTotalTime(int time);

    int getVideoTotalTime();
}
