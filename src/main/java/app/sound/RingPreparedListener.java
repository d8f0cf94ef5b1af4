package app.sound;

import android.media.MediaPlayer;

import app.login2.TutorialCompletionListener;
import app.login2.TutorialErrorListener;
import app.login2.TutorialInfoListener;
import app.login2.TutorialSeekListener;
import app.util2.AndroidUtils;
import com.tencent.wechatkids.ui.login.LoginActivity;

/**
 * One listener class serves several callers. callbackType picks the behavior, and target must be
 * the matching type or the cast fails.
 */
public final class RingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int callbackType;
    public final Object target;

    public RingPreparedListener(int callbackType, Object target) {
        this.callbackType = callbackType;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int i = this.callbackType;
        Object obj = this.target;
        switch (i) {
            // Types 0 to 2 request audio focus only once the player is prepared.
            case 0:
                ((RingPlayer2) obj).requestAudioFocus2();
                break;
            case 1:
                ((RingPlayer2) obj).requestAudioFocus2();
                break;
            case 2:
                ((RingPlayer2) obj).requestAudioFocus2();
                break;
            // Any other type treats target as LoginActivity. Its duration and tutorial listeners
            // are set only after preparation.
            default: {
                LoginActivity activity = (LoginActivity) obj;
                AndroidUtils.requireNonNullNamed(activity, "this$0");
                activity.videoDuration = activity.getVideoView().getDuration();
                mediaPlayer.setOnSeekCompleteListener(new TutorialSeekListener(activity));
                mediaPlayer.setOnInfoListener(new TutorialInfoListener(activity));
                mediaPlayer.setOnErrorListener(new TutorialErrorListener(activity));
                mediaPlayer.setOnCompletionListener(new TutorialCompletionListener(activity, 1));
                break;
            }
        }
    }
}
