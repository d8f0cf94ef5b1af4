/*
 * Handles a tutorial playback error by stopping the activity's video view and logging the error's
 * what code.
 */
package app.login2;

import android.media.MediaPlayer;

import checks.NullChecks;

import com.tencent.wechatkids.ui.login.LoginActivity;

public final class TutorialErrorListener implements MediaPlayer.OnErrorListener
{
    public final LoginActivity activity;

    public TutorialErrorListener(final LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra)
    {
        final LoginActivity activity = this.activity;
        final int defaultValue = LoginActivity.DEFAULT_VALUE;
        NullChecks.checkNotNullParameter(activity,"this$0");
        activity.getVideoView().stopPlayback();

        com.tencent.mars.xlog.Log.j("MicroMsg.Kids.LoginActivity",
                "playTutorialVideo(): error: " + what, null);

        // Returning false tells MediaPlayer the error was not handled, so the player then calls
        // its completion listener as well.
        return false;
    }

}
