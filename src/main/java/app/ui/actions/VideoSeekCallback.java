/*
 * Wraps one AbstractVideoView together with a mode flag, and serves as both a seek handler and an
 * enabled check for it. onSeekTo moves the player to the new position and marks the top seek bar
 * as playing. isEnabled does work that depends on mode: in mode 0 it pushes the current position
 * to the view and reports true while the video plays, and in any other mode it may rewind and
 * reports false.
 */
package app.ui.actions;

import app.support2.Enableable;
import com.tencent.mm.plugin.thumbplayer.view.ThumbPlayerVideoView;
import com.tencent.mm.pluginsdk.ui.AbstractVideoView;
import com.tencent.mm.pluginsdk.ui.tools.VideoPlayerSeekBar;
import com.tencent.wechatkids.ui.video.VideoActivity;
import seek.SeekCallback;
import video.player.VideoPlayer;
import videoplayer.VideoViewCallback;

/**
 * Seek and progress callbacks for an AbstractVideoView.
 * Mode 0 updates the progress while the video plays; any other mode rewinds
 * to the start while the position is still within the first 50 ms.
 */
public final class VideoSeekCallback implements Enableable, SeekCallback {
    public final AbstractVideoView videoView;
    public final int mode;

    public VideoSeekCallback(AbstractVideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }

    /**
     * The player resumes only when seekTo reports success, but the seek bar is marked as playing
     * either way; a null seekBar is skipped.
     */
    public void onSeekTo(int position) {
        com.tencent.mars.xlog.Log.f("MicroMsg.AbstractVideoView", "createSeekCallback", null);
        AbstractVideoView view = videoView;
        if (view.seekTo(position, true)) {
            view.resumeAfterSeek();
        }
        VideoPlayerSeekBar seekBar = view.seekBar;
        if (seekBar != null) {
            seekBar.setIsPlay(true);
        }
    }

    @Override
    public boolean isEnabled() {
        if (mode != 0) {
            AbstractVideoView view = videoView;
            int posMs = view.getCurrPosMs();
            VideoPlayer player = view.videoView;
            // A position of 30 ms, or exactly 50, rewinds to 0.0, and 51 leaves playback alone;
            // the cast requires the player to be a ThumbPlayerVideoView. The second argument here
            // is false, where onSeekTo passes true.
            if (player != null && posMs <= 50) {
                ((ThumbPlayerVideoView) player).seekTo(0.0d, false);
            }
            // Non-zero modes report false whether or not a rewind happened.
            return false;
        }
        AbstractVideoView view = videoView;
        // A view that is not playing gets no progress update and reports false.
        if (!view.isPlaying()) {
            return false;
        }
        // The listener's onVideoPlay runs once for each time firstPlayPending is set, because the
        // flag is cleared right after; the listener must be a VideoActivity or the cast fails.
        if (view.firstPlayPending) {
            VideoViewCallback listener = view.videoStateListener;
            if (listener != null) {
                ((VideoActivity) listener).onVideoPlay();
            }
            view.firstPlayPending = false;
        }
        // Progress goes in as seconds, and isPlaying is read again after updateProgress rather
        // than reusing the earlier check.
        view.updateProgress(view.getCurrPosSec());
        boolean playing = view.isPlaying();
        VideoPlayerSeekBar bottomSeekBar = view.bottomSeekBar;
        if (bottomSeekBar != null) {
            bottomSeekBar.setIsPlay(playing);
        }
        return true;
    }
}
