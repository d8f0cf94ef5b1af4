// Stand-in for the main-thread ticker of the media SDK's sight capture views, which is not available
// here: posts its tick to the main looper after a delay, and drops pending runs of a runnable.
package com.tencent.mm.plugin.mmsight.model;

import android.os.Handler;
import android.os.Looper;

public class SightTicker {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;

    public SightTicker(Runnable tick) {
        this.tick = tick;
    }

    public void postTick(long delayMs) {
        handler.postDelayed(tick, delayMs);
    }

    public void remove(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
