/*
 * Holds one screen-bright wake lock in a lazily created controller that turns the screen on for a
 * set time or until it is released. acquireWakeLock takes the lock and posts releaseTask on a
 * main-looper handler to release it after the timeout. lockTime records the current deadline so
 * that later calls can extend, shorten or lift the limit. unlockInternal cancels any pending
 * release before it releases the lock, and both release() and finalize() go through it.
 */
package app.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.PowerManager
import android.os.SystemClock
import app.util.AppHelpers
import com.tencent.mars.xlog.Log
import androidx.core.content.ContextCompat
import app.camera.ServiceProvider
import task.ActionRunnable

class WakeLockController {
    @JvmField
    val wakeLock: PowerManager.WakeLock
    /**
     * Null until the first hasWakeLockPermission call, which caches the answer for this instance,
     * so a later grant or revocation is not noticed.
     */
    private var hasPermission: Boolean? = null
    @JvmField
    val handler: Handler
    @JvmField
    val releaseTask: ActionRunnable

    @JvmField
    var lockTime: Long = 0

    init {
        val context = AppHelpers.getBaseContext()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MicroMsg.Kids.WakeLockStatus")
        // Without reference counting, repeated acquire() calls collapse, so the single release in
        // unlockInternal frees the lock however many times acquireWakeLock ran.
        this.wakeLock.setReferenceCounted(false)
        // The main looper means the posted releaseTask runs on the main thread.
        this.handler = Handler(AppHelpers.getBaseContext().mainLooper)
        this.releaseTask = ActionRunnable(24, this)
    }

    fun unlockInternal() {
        // The pending release is cancelled first and even when the lock is not held, so a stale
        // timer cannot fire later.
        handler.removeCallbacks(releaseTask)
        if (wakeLock.isHeld) {
            // Without permission it returns early, leaving the lock and lockTime unchanged.
            if (!hasWakeLockPermission()) return
            Log.a("MicroMsg.Kids.WakeLockStatus", "unLockInternal", null)
            // ON_AFTER_RELEASE resets the user-activity timer, so the screen stays lit for a short
            // time after release.
            wakeLock.release(PowerManager.ON_AFTER_RELEASE)
            lockTime = 0
        }
    }

    fun hasWakeLockPermission(): Boolean {
        if (hasPermission == null) {
            val context = AppHelpers.getBaseContext()
            val permissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK)
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false
                return false
            } else {
                hasPermission = true
                return true
            }
        }
        return hasPermission!!
    }

    fun release() {
        unlockInternal()
    }

    /**
     * Releases the lock if the controller is garbage collected while it still holds it.
     */
    protected fun finalize() {
        unlockInternal()
    }

    companion object {
        @JvmField
        val lazyInstance: Lazy<Any> = lazy(ServiceProvider.WAKE_LOCK)

        @JvmField
        val instance: Lazy<Any> = lazyInstance

        @JvmField
        val logger: Lazy<Any> = lazyInstance

        /**
         * Keeps the screen on for timeoutMs, or until released when it is -1. lockTime keeps the
         * release deadline in elapsedRealtime, or -1 for none.
         */
        @JvmStatic
        fun acquireWakeLock(timeoutMs: Long) {
            val controller = lazyInstance.value as WakeLockController
            val context = AppHelpers.getBaseContext()
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // Example: timeoutMs 5000 at an elapsedRealtime of 100000 gives a deadline of 105000.
            val deadline = if (timeoutMs == -1L) -1L else SystemClock.elapsedRealtime() + timeoutMs
            // A request with no timeout changes nothing while the lock is already unlimited.
            if (controller.lockTime == -1L && deadline == -1L) return
            if (!controller.wakeLock.isHeld) {
                if (!controller.hasWakeLockPermission()) return
                Log.a("MicroMsg.Kids.WakeLockStatus", "lockInternal", null)
                controller.wakeLock.acquire()
                if (deadline != -1L) {
                    // A first -1 request posts no task, so the lock is held until release() or
                    // unlockInternal.
                    controller.handler.postDelayed(controller.releaseTask, timeoutMs)
                }
            } else if (controller.lockTime != -1L) {
                // A held timed lock's pending release is cancelled, and rescheduled for a new timeout.
                controller.handler.removeCallbacks(controller.releaseTask)
                if (deadline != -1L) {
                    controller.handler.postDelayed(controller.releaseTask, timeoutMs)
                }
            } else if (deadline != -1L) {
                controller.handler.postDelayed(controller.releaseTask, timeoutMs)
            }
            // Stored after every branch, so a later -1 request on a timed lock makes it unlimited,
            // because its release was already removed above.
            controller.lockTime = deadline
        }

        @JvmStatic
        fun acquireScreenWake() {
            val context = AppHelpers.getBaseContext()
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isScreenOn = powerManager.isScreenOn
            
            if (!isScreenOn) {
                val wakeLock = powerManager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "MicroMsg.Kids.WakeLockStatus"
                )
                // A separate lock whose ACQUIRE_CAUSES_WAKEUP flag turns the screen on at acquire;
                // it is released at once, so only the wake-up matters.
                wakeLock.acquire(10000)
                wakeLock.release()
            }
        }
    }
}
