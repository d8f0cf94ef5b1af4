// The media SDK's player view (com.tencent.mm.plugin.thumbplayer.view.ThumbPlayerVideoView). The
// SDK and its ThumbPlayer engine are not available here, so this view plays the file through
// android.media.MediaPlayer onto its own TextureView. Written from what the video view
// (com.tencent.mm.pluginsdk.ui.AbstractVideoView) and the older video screen use.
package com.tencent.mm.plugin.thumbplayer.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.ui.actions.VideoScaleMode;
import video.player.Callback;
import video.player.InfoCallback;
import video.player.SeekCompleteCallback;
import video.player.SurfaceCallback;
import video.player.VideoCallback;
import video.player.VideoPlayer;

public class ThumbPlayerVideoView extends TextureView implements VideoPlayer, TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    private boolean prepared;
    private boolean loop;
    private boolean onlineVideoType;
    private VideoScaleMode scaleMode = VideoScaleMode.CONTAIN;
    private VideoCallback videoCallback;
    private InfoCallback infoCallback;
    private SeekCompleteCallback seekCompleteCallback;
    private SurfaceCallback surfaceCallback;
    private Callback textureUpdateCallback;

    public ThumbPlayerVideoView(Context context) {
        this(context, null);
    }

    public ThumbPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Opens the file of setVideoPath and prepares it asynchronously; VideoCallback.onPrepared
     * follows. False when there is no path or the file cannot be opened.
     */
    public boolean prepare() {
        release();
        if (videoPath == null || videoPath.isEmpty()) {
            return false;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(videoPath);
        } catch (Exception e) {
            player.release();
            return false;
        }
        player.setLooping(loop);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (videoCallback != null) {
                videoCallback.onPrepared();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (videoCallback != null) {
                videoCallback.onInfo(what, extra);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            if (videoCallback != null) {
                videoCallback.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (videoCallback != null) {
                videoCallback.onError(what, extra);
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> applyScale(width, height));
        if (surface != null) {
            player.setSurface(surface);
        }
        mediaPlayer = player;
        player.prepareAsync();
        return true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Seeks to timeSec seconds; accurate seeks to the exact frame, otherwise to the key frame before it. */
    public void seekTo(double timeSec, boolean accurate) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((long) (timeSec * 1000), accurate ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public void setScaleType(VideoScaleMode mode) {
        scaleMode = mode;
        if (mediaPlayer != null && prepared) {
            applyScale(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    /** Stops playback and frees the player; the view can be prepared again. */
    public void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Scales the texture so that the video keeps its aspect ratio: CONTAIN fits it inside the view, COVER fills the view, FILL and DEFAULT stretch. */
    private void applyScale(int videoWidth, int videoHeight) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float sx = (float) videoWidth / viewWidth;
        float sy = (float) videoHeight / viewHeight;
        Matrix matrix = new Matrix();
        if (scaleMode == VideoScaleMode.CONTAIN || scaleMode == VideoScaleMode.COVER) {
            float scale = scaleMode == VideoScaleMode.CONTAIN ? Math.min(1f / sx, 1f / sy) : Math.max(1f / sx, 1f / sy);
            matrix.setScale(sx * scale, sy * scale, viewWidth / 2f, viewHeight / 2f);
        }
        setTransform(matrix);
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void setIsOnlineVideoType(boolean z) {
        onlineVideoType = z;
    }

    @Override
    public void setOnInfoCallback(InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    @Override
    public void setOnSeekCompleteCallback(SeekCompleteCallback seekCompleteCallback) {
        this.seekCompleteCallback = seekCompleteCallback;
    }

    @Override
    public void setOnSurfaceCallback(SurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    @Override
    public void setOneTimeVideoTextureUpdateCallback(Callback callback) {
        this.textureUpdateCallback = callback;
    }

    @Override
    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    @Override
    public void setVideoPath(String str) {
        videoPath = str;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (mediaPlayer != null && prepared) {
            applyScale(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
