// The media SDK's video view (com.tencent.mm.pluginsdk.ui.AbstractVideoView), which is not
// available here. Written from what the older layer's video screen (VideoActivity and its click,
// seek and dispatch helpers) uses: a player view (ThumbPlayerVideoView), a loading spinner, the
// basic controls (a seek bar with a play button) and a slim progress bar shown while the controls
// are hidden. Progress ticks and seeks go through app.ui.actions.VideoSeekCallback, the play button
// through app.ui.actions.ViewClickListener kind 0, as in the SDK.
package com.tencent.mm.pluginsdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.mm.plugin.thumbplayer.view.ThumbPlayerVideoView;
import com.tencent.mm.pluginsdk.ui.tools.VideoPlayerSeekBar;

import app.ui.actions.VideoSeekCallback;
import app.ui.actions.ViewClickListener;
import video.player.VideoCallback;
import video.player.VideoPlayer;
import videoplayer.VideoViewCallback;

public abstract class AbstractVideoView extends FrameLayout implements VideoCallback {
    /** MediaPlayer's MEDIA_INFO_BUFFERING_START / END and MEDIA_INFO_VIDEO_RENDERING_START. */
    private static final int INFO_BUFFERING_START = 701;
    private static final int INFO_BUFFERING_END = 702;
    private static final int INFO_RENDERING_START = 3;
    private static final long PROGRESS_INTERVAL_MS = 500L;

    /** The player; a ThumbPlayerVideoView made by createVideoView. */
    public VideoPlayer videoView;
    public VideoPlayerSeekBar seekBar;
    public VideoPlayerSeekBar bottomSeekBar;
    public View loadingView;
    /** The screen told about loading and the first frame (setIMMVideoViewCallback). */
    public VideoViewCallback videoStateListener;
    /** Set while the player buffers; the loading state ends when buffering does. */
    public boolean waiting;
    /** Set when playback starts; VideoSeekCallback reports onVideoPlay once and clears it. */
    public boolean firstPlayPending;
    /** Set when the screen resumes playback by hand, cleared by onUIPause. */
    public boolean uiResumed;
    /** Player errors since playback last ran. */
    public int errorCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoSeekCallback progressCallback = new VideoSeekCallback(this, 0);
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The callback reports false once the video no longer plays, which ends the ticks.
            if (progressCallback.isEnabled()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AbstractVideoView(Context context) {
        this(context, null);
    }

    public AbstractVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = createVideoView(context);
        videoView.setVideoCallback(this);
        addView((View) videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ProgressBar spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
        loadingView = spinner;
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekBar = new VideoPlayerSeekBar(context);
        seekBar.setPlayButtonOnClickListener(new ViewClickListener(0, this));
        seekBar.setSeekCallback(progressCallback);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomSeekBar = new VideoPlayerSeekBar(context);
        bottomSeekBar.playButton.setVisibility(View.GONE);
        bottomSeekBar.bar.setEnabled(false);
        bottomSeekBar.setVisibility(View.GONE);
        addView(bottomSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The player view this video view shows. */
    protected abstract VideoPlayer createVideoView(Context context);

    /** The player as the ThumbPlayer view that plays, or null for another player. */
    protected final ThumbPlayerVideoView thumbPlayer() {
        return videoView instanceof ThumbPlayerVideoView ? (ThumbPlayerVideoView) videoView : null;
    }

    /** Identifies this view in log lines. */
    public String getLogPrefix() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    public boolean isPlaying() {
        ThumbPlayerVideoView player = thumbPlayer();
        return player != null && player.isPlaying();
    }

    public int getCurrPosMs() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public int getCurrPosSec() {
        return getCurrPosMs() / 1000;
    }

    /** Plays on from the current position. */
    public void play() {
        ThumbPlayerVideoView player = thumbPlayer();
        if (player == null) {
            return;
        }
        player.start();
        errorCount = 0;
        seekBar.setIsPlay(true);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void pause() {
        ThumbPlayerVideoView player = thumbPlayer();
        if (player != null) {
            player.pause();
        }
        handler.removeCallbacks(progressTick);
        seekBar.setIsPlay(false);
        if (bottomSeekBar != null) {
            bottomSeekBar.setIsPlay(false);
        }
    }

    /** Playback the screen resumed by hand (uiResumed set) goes on. */
    public void resumePlay() {
        if (uiResumed) {
            play();
        }
    }

    /** Plays on from the position a seek moved to. */
    public void resumeAfterSeek() {
        play();
    }

    /** The screen paused playback by hand. */
    public void onUIPause() {
        uiResumed = false;
        pause();
    }

    /** Moves playback to positionSec; false when there is no player to seek. */
    public boolean seekTo(int positionSec, boolean accurate) {
        ThumbPlayerVideoView player = thumbPlayer();
        if (player == null) {
            return false;
        }
        player.seekTo(positionSec, accurate);
        updateProgress(positionSec);
        return true;
    }

    /** Shows the seek bar with its play button, or only the slim progress bar. */
    public void setIsShowBasicControls(boolean show) {
        seekBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (bottomSeekBar != null) {
            bottomSeekBar.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the play state and the position offsetSec seconds past the current one on the bars. */
    public void updatePlayState(int offsetSec) {
        seekBar.setIsPlay(isPlaying());
        updateProgress(getCurrPosSec() + offsetSec);
    }

    public void updateProgress(int positionSec) {
        seekBar.seek(positionSec);
        if (bottomSeekBar != null) {
            bottomSeekBar.seek(positionSec);
        }
    }

    private void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPrepared() {
        int durationSec = videoView.getDuration() / 1000;
        seekBar.setVideoTotalTime(durationSec);
        if (bottomSeekBar != null) {
            bottomSeekBar.setVideoTotalTime(durationSec);
        }
        updateProgress(0);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == INFO_BUFFERING_START) {
            waiting = true;
            setLoading(true);
            if (videoStateListener != null) {
                videoStateListener.showLoading();
            }
        } else if (what == INFO_BUFFERING_END || what == INFO_RENDERING_START) {
            setLoading(false);
            if (waiting) {
                waiting = false;
                if (videoStateListener != null) {
                    videoStateListener.stopLoading();
                }
            }
        }
    }

    @Override
    public void onCompletion() {
        handler.removeCallbacks(progressTick);
        updateProgress(videoView.getDuration() / 1000);
        seekBar.setIsPlay(false);
        if (bottomSeekBar != null) {
            bottomSeekBar.setIsPlay(false);
        }
    }

    @Override
    public void onError(int what, int extra) {
        errorCount++;
        handler.removeCallbacks(progressTick);
        setLoading(false);
        seekBar.setIsPlay(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTick);
    }
}
