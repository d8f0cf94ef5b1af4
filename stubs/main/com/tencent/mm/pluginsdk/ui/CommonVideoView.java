// The media SDK's common video view (com.tencent.mm.pluginsdk.ui.CommonVideoView), which is not
// available here: an AbstractVideoView over a ThumbPlayerVideoView that plays one file. Written from
// what the older layer's video screen (VideoActivity, activity_video.xml) and its helpers use.
package com.tencent.mm.pluginsdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mm.plugin.thumbplayer.view.ThumbPlayerVideoView;

import app.ui.actions.VideoScaleMode;
import video.player.VideoPlayer;
import videoplayer.VideoViewCallback;

public class CommonVideoView extends AbstractVideoView {
    /** A live stream has no position to seek to. */
    public boolean isLive;
    /** The file or address played; preparePlayer opens it. */
    public String videoUrl;
    /** The length the screen knows before the player does, shown on the seek bar until then. */
    public int durationSec;
    /** Set by start(): playback begins as soon as the player is prepared. */
    public boolean startRequested;

    public CommonVideoView(Context context) {
        super(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected VideoPlayer createVideoView(Context context) {
        return new ThumbPlayerVideoView(context);
    }

    public void setScaleType(VideoScaleMode mode) {
        ThumbPlayerVideoView player = thumbPlayer();
        if (player != null) {
            player.setScaleType(mode);
        }
    }

    public void setLoop(boolean loop) {
        ThumbPlayerVideoView player = thumbPlayer();
        if (player != null) {
            player.setLoop(loop);
        }
    }

    public void setIsOnlineVideoType(boolean online) {
        videoView.setIsOnlineVideoType(online);
    }

    public void setIMMVideoViewCallback(VideoViewCallback callback) {
        videoStateListener = callback;
    }

    /** Opens videoUrl in the player; false when there is none or it cannot be opened. */
    public boolean preparePlayer() {
        ThumbPlayerVideoView player = thumbPlayer();
        if (player == null || videoUrl == null || videoUrl.isEmpty()) {
            return false;
        }
        player.setVideoPath(videoUrl);
        seekBar.setVideoTotalTime(durationSec);
        if (bottomSeekBar != null) {
            bottomSeekBar.setVideoTotalTime(durationSec);
        }
        return player.prepare();
    }

    /** Starts playback, now or once the player is prepared (preparing it first when needed). */
    public void start() {
        startRequested = true;
        firstPlayPending = true;
        ThumbPlayerVideoView player = thumbPlayer();
        if (player == null) {
            return;
        }
        if (player.isPrepared()) {
            play();
        } else if (player.getVideoPath() == null) {
            preparePlayer();
        }
    }

    /** Stops playback and frees the player (the video screen's stop step). */
    public void stop() {
        startRequested = false;
        pause();
        ThumbPlayerVideoView player = thumbPlayer();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean seekTo(int positionSec, boolean accurate) {
        return !isLive && super.seekTo(positionSec, accurate);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (startRequested) {
            play();
        }
    }
}
