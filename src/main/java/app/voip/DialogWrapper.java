package app.voip;

import android.os.SystemClock;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * The call timer of the voice call screen (scheduled once a second while talking): it shows the
 * time since the fragment's startTime (whole seconds since boot) as mm:ss, on the main thread.
 */
public final class DialogWrapper extends TimerTask {
    public final int kind;
    public final VoipVoiceFragment fragment;

    public DialogWrapper(int kind, VoipVoiceFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.handler == null) {
            return;
        }
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                TextView timeView = fragment.timeView;
                if (timeView != null) {
                    timeView.setText(VoipBaseFragment.formatDuration(SystemClock.elapsedRealtime() / 1000L - fragment.startTime));
                }
            }
        });
    }
}
