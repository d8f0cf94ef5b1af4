// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.animcallback.AnimationCallback. The progress animator's callback on one progress ring (kind is the SDK's
// callback kind): each tick sets the ring's progress, the end tells the ring's own callback.
package app.animcallback;

import com.tencent.mm.plugin.mmsight.ui.MMSightCircularProgressBar;

public class AnimationCallback {
    public final int kind;
    public final MMSightCircularProgressBar bar;

    public AnimationCallback(int kind, MMSightCircularProgressBar bar) {
        this.kind = kind;
        this.bar = bar;
    }

    public void onProgress(float progress) {
        bar.currentProgress = progress;
        bar.invalidate();
    }

    public void onEnd() {
        bar.isStarted = false;
        if (bar.progressCallback != null) {
            bar.progressCallback.onProgressEnd();
        }
    }
}
