// Stand-in for the wake-lock wrapper of Tencent's Mars network library (not available here;
// push/PushState.java creates one for its VoIP push handling). It owns a partial wake lock
// created under the given tag, as Mars' class does.
package com.tencent.mars.comm;

import android.content.Context;
import android.os.PowerManager;

public class WakerLock {
    private final PowerManager.WakeLock wakeLock;

    public WakerLock(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        this.wakeLock.setReferenceCounted(false);
    }

    /** Whether the wake lock is held now. */
    public boolean isLocking() {
        return wakeLock.isHeld();
    }

    /** Releases the wake lock if it is held. */
    public void unLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
