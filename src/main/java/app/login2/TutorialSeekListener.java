/*
 * Restarts tutorial playback after a seek completes, but only while the activity is resumed and
 * the video has not finished.
 */
package app.login2;

import android.media.MediaPlayer;

import checks.NullChecks;

import com.tencent.wechatkids.ui.login.LoginActivity;

public final class TutorialSeekListener implements MediaPlayer.OnSeekCompleteListener
{
    public final LoginActivity activity;

    public TutorialSeekListener(final LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSeekComplete(final MediaPlayer mp)
    {
        final LoginActivity activity2 = this.activity;
        final int defaultValue = LoginActivity.DEFAULT_VALUE;
        NullChecks.checkNotNullParameter(activity2, "this$0");

        // videoFinished is set by TutorialCompletionListener in mode 0, so a finished video stays
        // stopped. The start line is logged either way.
        if (activity2.resumed && !activity2.videoFinished)
        {
            activity2.getVideoView().start();
        }

        com.tencent.mars.xlog.Log.i("MicroMsg.Kids.LoginActivity",
                "playTutorialVideo(): start", null);
    }


}
