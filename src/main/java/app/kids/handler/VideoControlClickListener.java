/*
 * Handles clicks on the video screen's controls, with the action fixed at construction choosing
 * one of five behaviours on the given VideoActivity's views, player and result. The play/pause and
 * first-start actions swap the start icon between play and pause images. First start also rebinds
 * the icon to the activity's playClickListener, so later taps go there. The last two actions
 * finish the activity with a canceled or an OK result.
 */
package app.kids.handler;

import video.player.VideoPlayer;

import android.content.Intent;
import android.view.View;

import com.tencent.mars.xlog.Log;
import com.tencent.mm.plugin.thumbplayer.R;
import com.tencent.mm.plugin.thumbplayer.view.ThumbPlayerVideoView;
import com.tencent.mm.pluginsdk.ui.AbstractVideoView;
import com.tencent.wechatkids.ui.video.VideoActivity;


public final class VideoControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoActivity activity;

    public VideoControlClickListener(VideoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // action: 0 play/pause, 1 first start, 2 toggle controls, 3 cancel, otherwise confirm selection
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Pausing in select mode brings the selection layout back and hides the basic
                // controls; resuming hides that layout again.
                if (activity.videoView.isPlaying()) {
                    activity.videoView.onUIPause();
                    if (activity.isSelectMode) {
                        activity.selectLayout.setVisibility(View.VISIBLE);
                        activity.videoView.setIsShowBasicControls(false);
                    }
                    Log.i("MicroMsg.Kids.VideoActivity", "onUIPause click", null);
                    activity.startIcon.setImageResource(R.drawable.icon_video_play);
                } else {
                    final AbstractVideoView videoView = activity.videoView;
                    Log.i("MicroMsg.AbstractVideoView", "%s onUIResume", videoView.getLogPrefix());
                    // uiResumed is set either way, but resumePlay is called only when the inner
                    // player exists and is a ThumbPlayerVideoView.
                    videoView.uiResumed = true;
                    final VideoPlayer player = videoView.videoView;
                    if (player != null && (player instanceof ThumbPlayerVideoView)) {
                        videoView.resumePlay();
                    }
                    if (activity.isSelectMode) {
                        activity.selectLayout.setVisibility(View.GONE);
                    }
                    activity.videoView.setIsShowBasicControls(true);
                    Log.i("MicroMsg.Kids.VideoActivity", "onUIResume click", null);
                    activity.startIcon.setImageResource(R.drawable.icon_video_pause);
                }
                return;
            }
            case 1: {
                Log.i("MicroMsg.Kids.VideoActivity", "beginStartBtnLstn", null);
                activity.videoView.start();
                if (activity.isSelectMode) {
                    activity.selectLayout.setVisibility(View.GONE);
                }
                activity.startIcon.setImageResource(R.drawable.icon_video_pause);
                activity.startIcon.setOnClickListener(activity.playClickListener);
                return;
            }
            case 2: {
                Log.i("MicroMsg.Kids.VideoActivity", "isWaiting " + activity.videoView.waiting, null);
                // A visible start icon means the overlay is showing, so this tap hides it and
                // cancels and clears hideTimer.
                if (activity.startIcon.getVisibility() == View.VISIBLE) {
                    if (activity.backButton != null) {
                        activity.backButton.setVisibility(View.GONE);
                    }
                    activity.startIcon.setVisibility(View.GONE);
                    activity.selectLayout.setVisibility(View.GONE);
                    if (activity.hideTimer != null) {
                        activity.hideTimer.dispose();
                    }
                    activity.hideTimer = null;
                    activity.videoView.setIsShowBasicControls(false);
                    return;
                } else {
                    if (activity.backButton != null) {
                        activity.backButton.setVisibility(View.VISIBLE);
                    }
                    // While the player is waiting, the start icon and basic controls stay hidden
                    // and only the back button comes back.
                    if (!activity.videoView.waiting) {
                        activity.startIcon.setVisibility(View.VISIBLE);
                        activity.videoView.setIsShowBasicControls(true);
                    }
                    // When paused in select mode, the selection layout is shown instead of the
                    // basic controls and the method returns early.
                    if (activity.isSelectMode) {
                        if (!activity.videoView.isPlaying()) {
                            activity.selectLayout.setVisibility(View.VISIBLE);
                            activity.videoView.setIsShowBasicControls(false);
                            return;
                        }
                    }
                    if (activity.durationSec > 0) {
                        activity.selectLayout.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 3: {
                // 0 is Activity.RESULT_CANCELED, and no intent is attached.
                activity.setResult(0);
                activity.finish();
                return;
            }
            default: {
                final Intent intent = activity.getIntent();
                if (intent != null) {
                    // Adds the selected album media to the launching intent, which is returned
                    // with -1, Activity.RESULT_OK. If getIntent returns null, the OK result
                    // carries no data.
                    intent.putExtra("exr_album_media", activity.albumMedia);
                }
                activity.setResult(-1, activity.getIntent());
                activity.finish();
                return;
            }
        }
    }
}
