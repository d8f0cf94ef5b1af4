/*
 * Watches tutorial playback info events, recolouring the video view's background when rendering
 * starts and logging every event code.
 */
package app.login2;

import android.media.MediaPlayer;

import checks.NullChecks;

public final class TutorialInfoListener implements MediaPlayer.OnInfoListener
{
    public final com.tencent.wechatkids.ui.login.LoginActivity activity;

    public TutorialInfoListener(final com.tencent.wechatkids.ui.login.LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(final MediaPlayer mediaPlayer, final int n, final int n2)
    {
        final com.tencent.wechatkids.ui.login.LoginActivity activity = this.activity;
        final int defaultValue = com.tencent.wechatkids.ui.login.LoginActivity.DEFAULT_VALUE;
        NullChecks.checkNotNullParameter(activity, "this$0");

        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, sent when the first video frame is
        // shown.
        if (n == 3)
        {
            activity.getVideoView().setBackgroundColor(activity.getColor(2131099794));
        }

        com.tencent.mars.xlog.Log.i("MicroMsg.Kids.LoginActivity",
                "playTutorialVideo(): rendering " + n, null);

        // Returning true reports every info event as handled.
        return true;
    }


}
