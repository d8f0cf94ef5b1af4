// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.progress.ProgressHandlerAnimator. Moves a progress value from its start to its end over
// duration ms on the main thread, every 20 ms, telling animationCallback.
package app.progress;

import android.os.SystemClock;

import app.animcallback.AnimationCallback;
import com.tencent.mm.plugin.mmsight.model.SightTicker;

public class ProgressHandlerAnimator {
    public final float startValue;
    public final float endValue;
    public final int duration;
    public boolean isRunning;
    public long startTime;
    public AnimationCallback animationCallback;
    public final SightTicker ticker = new SightTicker(new Runnable() {
        @Override
        public void run() {
            tick();
        }
    });

    public ProgressHandlerAnimator(float startValue, int endValue, int duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    private void tick() {
        if (!isRunning) {
            return;
        }
        float value = duration <= 0 ? endValue
                : startValue + (endValue - startValue) * (SystemClock.elapsedRealtime() - startTime) / duration;
        if (animationCallback != null) {
            animationCallback.onProgress(Math.min(value, endValue));
        }
        if (value < endValue) {
            ticker.postTick(20L);
            return;
        }
        isRunning = false;
        if (animationCallback != null) {
            animationCallback.onEnd();
        }
    }
}
