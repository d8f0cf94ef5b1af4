package app.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.PowerManager
import app.util.AppHelpers
import com.tencent.mars.xlog.c_2
import initializer.Initializers
import permission.PermissionUtils
import task.ActionRunnable

class WakeLockController {
    private val wakeLock: PowerManager.WakeLock
    private var hasPermission: Boolean? = null
    private val handler: Handler
    private val releaseTask: ActionRunnable

    private var lockTime: Long = 0

    init {
        val context = AppHelpers.getBaseContext()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MicroMsg.Kids.WakeLockStatus")
        // The lock is not reference counted, so one release frees it however many times it was
        // acquired.
        this.wakeLock.setReferenceCounted(false)
        this.handler = Handler(AppHelpers.getBaseContext().mainLooper)
        this.releaseTask = ActionRunnable(24, this)
    }

    fun unlockInternal() {
        // The pending delayed release is dropped first so it cannot fire after this manual unlock.
        handler.removeCallbacks(releaseTask)
        if (wakeLock.isHeld) {
            if (!hasWakeLockPermission()) return
            c_2.a("MicroMsg.Kids.WakeLockStatus", "unLockInternal", null)
            // ON_AFTER_RELEASE resets the user-activity timer, so the screen stays on briefly
            // after release.
            wakeLock.release(PowerManager.ON_AFTER_RELEASE)
            lockTime = 0
        }
    }

    fun hasWakeLockPermission(): Boolean {
        // The permission result is cached after the first check; later changes are not seen.
        if (hasPermission == null) {
            val context = AppHelpers.getBaseContext()
            val permissionStatus = PermissionUtils.checkSelfPermission(context, Manifest.permission.WAKE_LOCK)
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

    protected fun finalize() {
        unlockInternal()
    }

    companion object {
        @JvmField
        val logger = lazy(Initializers.wakeLockController)

        @JvmStatic
        fun acquireScreenWake() {
            val context = AppHelpers.getBaseContext()
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isScreenOn = powerManager.isScreenOn
            
            // Only when the screen is off: ACQUIRE_CAUSES_WAKEUP turns it on at acquire. The lock
            // is released at once, and the 10000 ms timeout only bounds it.
            if (!isScreenOn) {
                val wakeLock = powerManager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "MicroMsg.Kids.WakeLockStatus"
                )
                wakeLock.acquire(10000)
                wakeLock.release()
            }
        }
    }
}
