package task

import app.device.WakeLockController

/**
 * A runnable picked by kind: kind 24 is the delayed release of a WakeLockController's lock.
 */
class ActionRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        if (kind == 24) {
            (target as WakeLockController).unlockInternal()
        }
    }
}
