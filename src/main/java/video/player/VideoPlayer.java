/*
 * Player contract covering the source path, the online flag, position and duration queries, and
 * registration of info, seek, surface, texture-update and video callbacks.
 */
package video.player;

public interface VideoPlayer {
    int getCurrentPosition();

    int getDuration();

    String getVideoPath();

    void setIsOnlineVideoType(boolean z);

    void setOnInfoCallback(InfoCallback infoCallback);

    void setOnSeekCompleteCallback(SeekCompleteCallback seekCompleteCallback);

    void setOnSurfaceCallback(SurfaceCallback surfaceCallback);

    void setOneTimeVideoTextureUpdateCallback(Callback callback);

    void setVideoCallback(VideoCallback videoCallback);

    void setVideoPath(String str);
}
