/*
 * Performs one of three jobs on a VoipVideoFragment, chosen by the code passed at construction.
 * Code 0 starts the dot animation on the calling-status view. Code 1 counts down the dismiss-bar
 * counter and hides the call controls once it reaches zero. Any other code refreshes the
 * elapsed-time label.
 */
package app.voip;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.util2.AndroidUtils;

public final class VoipRunnable implements Runnable {
    public final int what;
    public final VoipVideoFragment owner;

    public VoipRunnable(VoipVideoFragment fragment, int i) {
        this.what = i;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (this.what) {
            case 0:
                VoipVideoFragment voipVideoFragment = this.owner;
                int i = VoipVideoFragment.defaultFlags;
                AndroidUtils.requireNonNullNamed(voipVideoFragment, "this$0");
                voipVideoFragment.textWrap.start(voipVideoFragment.callingStatusDot, VoipBaseFragment.DOT_RES_IDS);
                return;
            case 1:
                VoipVideoFragment voipVideoFragment2 = this.owner;
                int i2 = VoipVideoFragment.defaultFlags;
                AndroidUtils.requireNonNullNamed(voipVideoFragment2, "this$0");
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipVideoFragment", "dismiss bar", null);
                int i3 = voipVideoFragment2.dismissBarCounter;
                // The counter drops even when the activity is gone. If it stood at 2, the first
                // run leaves 1 and hides nothing, and the second reaches 0 and hides the bar, so
                // only the last pending run acts.
                voipVideoFragment2.dismissBarCounter = i3 - 1;
                if (voipVideoFragment2.getActivity() == null) {
                    return;
                }
                Activity activity = voipVideoFragment2.getActivity();
                // Nothing is hidden while the activity is finishing.
                if (activity == null || !activity.isFinishing()) {
                    if (voipVideoFragment2.dismissBarCounter <= 0) {
                        // The camera switch and time views must exist; the two hang-up views are
                        // optional and hidden only when present.
                        View view = voipVideoFragment2.switchCameraButton;
                        AndroidUtils.checkNotNull(view);
                        view.setVisibility(View.GONE);
                        View view2 = voipVideoFragment2.videoTime;
                        AndroidUtils.checkNotNull(view2);
                        view2.setVisibility(View.GONE);
                        View view3 = voipVideoFragment2.hangupVideoTalking;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        }
                        View view4 = voipVideoFragment2.hangupVideoTalkingShowSwitch;
                        if (view4 != null) {
                            view4.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                VoipVideoFragment voipVideoFragment3 = this.owner;
                AndroidUtils.requireNonNullNamed(voipVideoFragment3, "this$0");
                // Gives whole seconds since startTime on the elapsedRealtime clock: a current 1075
                // minus a start of 1000 gives 75, shown as 01:15.
                String str2 = VoipBaseFragment.formatDuration(SystemClock.elapsedRealtime() / 1000L - voipVideoFragment3.startTime);
                TextView textView = voipVideoFragment3.videoTime;
                AndroidUtils.checkNotNull(textView);
                textView.setText(str2);
                return;
        }
    }
}
