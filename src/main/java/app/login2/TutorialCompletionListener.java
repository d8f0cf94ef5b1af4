/*
 * Reacts to the end of tutorial video playback on the login activity, acting according to the mode
 * given at construction.
 */
package app.login2;

import android.media.MediaPlayer;

import checks.NullChecks;

public final class TutorialCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final int mode;
    public final com.tencent.wechatkids.ui.login.LoginActivity activity;

    public TutorialCompletionListener(final com.tencent.wechatkids.ui.login.LoginActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer)
    {
        // A nonzero mode only recolours the video view's background. Mode 0 logs the completion
        // and sets videoFinished, which TutorialSeekListener reads so that a later seek does not
        // restart a finished video.
        if (this.mode != 0)
        {
            final com.tencent.wechatkids.ui.login.LoginActivity activity = this.activity;
            final int value = com.tencent.wechatkids.ui.login.LoginActivity.DEFAULT_VALUE;
            NullChecks.checkNotNullParameter(activity, "this$0");
            activity.getVideoView().setBackgroundColor(activity.getColor(2131099794));
            return;
        }

        final com.tencent.wechatkids.ui.login.LoginActivity activity2 = this.activity;
        final int defaultValue = com.tencent.wechatkids.ui.login.LoginActivity.DEFAULT_VALUE;
        NullChecks.checkNotNullParameter(activity2, "this$0");

        com.tencent.mars.xlog.Log.i("MicroMsg.Kids.LoginActivity",
                "playTutorialVideo(): complete", null);

        activity2.videoFinished = true;
    }
}
