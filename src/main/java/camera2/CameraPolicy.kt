/*
 * Static helpers pick a camera through the legacy Camera API, pick a preview size, blank a
 * SurfaceTexture, read the do-not-disturb and call state, and return shared singletons.
 * selectCameraParams falls back to defaultParams when the manager is null or an
 * IllegalArgumentException is thrown. clearSurface sets up and tears down its own EGL display,
 * context and surface, so it keeps no GL state between calls. Instances discard tracker callbacks
 * and forward formatted log messages to Android Log.
 */
package camera2

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.opengl.GLES20
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.bridge.CameraAngleSensor
import app.bridge.Param1Policy
import app.device.BatteryStatusHolder
import app.kernel.ItemComparator
import app.media3.Size2D
import app.media3.VoipInterruptor
import app.network.Strings
import app.sound.RingPlayer
import com.tencent.wechatkids.common.perf.NetworkStatus
import device.info.DeviceInfo
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

/**
 * Instances hold no state. Every constructor ignores its argument, so they all behave the same.
 */
class CameraPolicy : EventTracker, MessageLogger {

    constructor()

    constructor(i: Int)

    constructor(v: Any?)

    constructor(ssX: Strings)

    companion object {
        @JvmStatic
        fun defaultParams() = Param1Policy(-1, Size2D(0, 0), Size2D(0, 0), 0, 0, 0)

        @JvmStatic
        fun cameraHolder(): CameraAngleSensor {
            // The unchecked cast throws ClassCastException if the held value is not a
            // CameraAngleSensor. The other singleton accessors below follow the same pattern.
            return CameraAngleSensor.sensorInstance.value as CameraAngleSensor
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun selectCameraParams(
            btnHolder: CameraManager?,
            minDiff:Int,
            sizePicture:Int
        ): Param1Policy {
            // The manager is only tested for null and never queried. Cameras are enumerated with
            // the deprecated static Camera API.
            return if (btnHolder != null) {
                try {
                    // This stays -1 when there are no cameras or when no camera reports facing 0
                    // or 1.
                    var cameraIndexOther = -1
                    // One CameraInfo is reused for every index. After the loop it holds the info
                    // of the last camera queried, and facing and orientation are read from it.
                    // With no cameras it keeps its default-constructed fields.
                    val cameraInfo = Camera.CameraInfo()
                    val cameraCount = Camera.getNumberOfCameras()
                    if (cameraCount > 0) {
                        // the first back camera wins, otherwise the last front camera
                        for (i in 0 until cameraCount) {
                            Camera.getCameraInfo(i, cameraInfo)
                            if (cameraInfo.facing == 0) {
                                cameraIndexOther = i
                                break
                            } else if (cameraInfo.facing == 1) {
                                cameraIndexOther = i
                            }
                        }
                    } else {
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Param1Policy", "no camera", null)
                    }

                    // The cached DeviceInfo user is preferred once DeviceInfo is initialized.
                    // Otherwise Build.USER is read.
                    val buildUser = if (DeviceInfo.initialized) DeviceInfo.user else Build.USER
                    // Facing is forced to 1 only when the build user equals that string, ignoring
                    // case, and exactly one camera is reported. In every other case it is copied
                    // from cameraInfo. The camera count is queried again here.
                    val facing = if (buildUser == null || !buildUser.equals("qihoo", ignoreCase = true) ||
                        Camera.getNumberOfCameras() != 1
                    ) cameraInfo.facing else 1
                    val diff = cameraInfo.orientation
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Param1Policy",
                        "find camera id $cameraIndexOther facing $facing ori ${cameraInfo.orientation}",
                        null
                    )
                    // Both sizes are built from the same pair, and the two ints are passed again
                    // as the last arguments. For example, selectCameraParams(m, 640, 480) gives
                    // two Size2D(640, 480) values, and orientation is set after construction.
                    Param1Policy(
                        cameraIndexOther,
                        Size2D(minDiff, sizePicture),
                        Size2D(minDiff, sizePicture),
                        facing,
                        minDiff,
                        sizePicture
                    ).apply {
                        this.orientation = diff
                    }
                } catch (e: IllegalArgumentException) {
                    com.tencent.mars.xlog.Log.j("MicroMsg.Kids.Param1Policy", e.message, null)
                    defaultParams()
                }
            } else {
                defaultParams()
            }
        }

        /**
         * Returns the last size with exactly the given aspect ratio, or else the one closest to it.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun choosePreviewSize(
            button2:MutableList<Camera.Size>,
            sizePreview:Float
        ): Size2D {
            // An empty list returns (0, 0) and is not sorted.
            return if (button2.isEmpty()) {
                Size2D(0, 0)
            } else {
                // The caller's list is sorted in place, so the caller sees the new order, and both
                // searches below index into that sorted order.
                button2.sortWith(ItemComparator.CAMERA_WIDTH_ORDER)
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Param1Policy", "getPreviewSize(): $sizePreview", null)
                var index = -1
                // The exact-ratio pass compares floats for equality and keeps the last match. A
                // target of 1.33f does not match 640x480, whose ratio is 1.3333334f, so it falls
                // through to the nearest-ratio pass.
                for (i in button2.indices) {
                    val size = button2[i]
                    if (size.width.toFloat() / size.height == sizePreview) {
                        index = i
                    }
                }
                if (index == -1) {
                    val size = button2.size
                    // The best distance starts at 100, and only a strictly smaller distance
                    // replaces the index, so ties keep the earlier size. For example, a target of
                    // 1.5 against 4:3 (distance 0.167) and 16:9 (distance 0.278) picks 4:3. If
                    // every distance is 100 or more, index 0 is returned.
                    var a = 100.0f
                    var nearest = 0
                    for (i in 0 until size) {
                        val camSize = button2[i]
                        val abs = Math.abs(sizePreview - camSize.width
                                .toFloat() / camSize.height.toFloat())
                        if (abs < a) {
                            a = Math.abs(abs)
                            nearest = i
                        }
                    }
                    Size2D(button2[nearest].width, button2[nearest].height)
                } else {
                    Size2D(button2[index].width, button2[index].height)
                }
            }
        }

        /**
         * Fills the surface with black through a temporary EGL context.
         */
        @JvmStatic
        fun clearSurface(a:SurfaceTexture?) {
            // A null texture returns before any EGL call.
            if (a == null) return
            val eglGetDisplay: EGL10 = EGLContext.getEGL() as EGL10
            val eGLDisplay = eglGetDisplay.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            // The default display is initialized on every call and terminated at the end.
            eglGetDisplay.eglInitialize(eGLDisplay, null)
            val iArr = IntArray(1)
            val eGLConfigArr = arrayOfNulls<EGLConfig>(1)
            // Only one config slot is requested, and eGLConfigArr[0] is used directly.
            eglGetDisplay.eglChooseConfig(
                eGLDisplay, intArrayOf(12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344, 0, 12344),
                eGLConfigArr, eGLConfigArr.size, iArr
            )
            val eGLConfig = eGLConfigArr[0]
            val eGLContext = EGL10.EGL_NO_CONTEXT
            // The context is created with EGL_NO_CONTEXT as its share context, so it shares no
            // objects with other contexts.
            val eglCreateContext = eglGetDisplay.eglCreateContext(
                eGLDisplay, eGLConfig, eGLContext, intArrayOf(
                    12440, 2,
                    12344
                )
            )
            val eglCreateWindowSurface = eglGetDisplay.eglCreateWindowSurface(eGLDisplay, eGLConfig, a, intArrayOf(12344))
            // The new surface and context must be current before the GLES20 calls, or the clear
            // has no target.
            eglGetDisplay.eglMakeCurrent(eGLDisplay, eglCreateWindowSurface, eglCreateWindowSurface, eglCreateContext)
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
            GLES20.glClear(16384)
            // Swapping pushes the cleared frame to the SurfaceTexture before the surface is
            // destroyed.
            eglGetDisplay.eglSwapBuffers(eGLDisplay, eglCreateWindowSurface)
            eglGetDisplay.eglDestroySurface(eGLDisplay, eglCreateWindowSurface)
            val eGLSurface = EGL10.EGL_NO_SURFACE
            // Binding EGL_NO_SURFACE and EGL_NO_CONTEXT releases the current context so it can be
            // destroyed.
            eglGetDisplay.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, eGLContext)
            eglGetDisplay.eglDestroyContext(eGLDisplay, eglCreateContext)
            eglGetDisplay.eglTerminate(eGLDisplay)
        }

        @JvmStatic
        fun networkStatus(): NetworkStatus {
            return NetworkStatus.statusType.value as NetworkStatus
        }

        @JvmStatic
        fun voipInterruptor(): VoipInterruptor {
            return VoipInterruptor.lazyInstance.value as VoipInterruptor
        }

        @JvmStatic
        fun ringPlayer(): RingPlayer {
            return RingPlayer.lazyPlayer.value as RingPlayer
        }

        @JvmStatic
        fun batteryStatus(): BatteryStatusHolder {
            return BatteryStatusHolder.batteryStatus.value as BatteryStatusHolder
        }

        @JvmStatic
        fun isNoDisturbOn(context: Context?): Boolean {
            // DeviceInfo.usesPreventMark() decides which global setting is read. A missing setting
            // counts as 0. Only a value of exactly 1 returns true, so a value of 2 gives false.
            val mode = if (DeviceInfo.usesPreventMark()) {
                // This read is not wrapped in a try, so exceptions from it reach the caller. Only
                // the other branch logs and falls back to 0.
                Settings.Global.getInt(context?.contentResolver, "XunPreventMark", 0)
            } else {
                try {
                    Settings.Global.getInt(context?.contentResolver, "no_disturb_mode", 0)
                } catch (e: Exception) {
                    com.tencent.mars.xlog.Log.j("MicroMsg.Kids.PhoneStateMonitor", "get dis setting err", null)
                    0
                }
            }
            return mode == 1
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun isInCall(context: Context?): Boolean {
            var inCall = false
            try {
                // When context is null, systemService is null and the cast to TelephonyManager
                // throws. The catch below handles it, and the method returns false.
                val systemService = context?.getSystemService("phone")
                val callState = (systemService as TelephonyManager).callState
                // 1 is ringing, 2 is off-hook
                if (callState == 1 || callState == 2) {
                    inCall = true
                }
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.PhoneStateMonitor", "TelephoneManager.callState is $callState", null)
            } catch (e: Exception) {
                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.PhoneStateMonitor", "get callState error: ${e.localizedMessage}", null)
            }
            return inCall
        }
    }
    /**
     * The tracker callbacks, logThrowable and onFrame are empty, so their arguments are discarded.
     */
    override fun onStartTimer(i: String?, j: Long) {

    }

    override fun onMark(i: String?, j: String?) {

    }

    override fun onStopTimer(i: String?, j: Long) {

    }

    override fun onEvent(s: String?, j: Long) {

    }

    override fun onReport(s: String?, i: Int, report: TaskState?, c: Long, t: String?) {

    }

    override fun logThrowable(i: Int, p2: String?, p3: Throwable?) {

    }

    override fun onFrame(p0: Long, str: String?, s: String?, p3: Int, p4: Int) {

    }

    override fun warn(p0: String?, str: String?, vararg a: Any?) {
        // A null format string throws NullPointerException through !!. Arguments that don't match
        // the format specifiers make String.format throw.
        Log.w(p0, String.format(str!!, *a))
    }

    override fun info(str: String?, vararg a: Any?) {
        // The caller passes no tag here. The fixed tag "Experience" is always used.
        Log.i("Experience", String.format(str!!, *a))
    }

    override fun error(p0: String?, str: String?, vararg a: Any?) {
        Log.e(p0, String.format(str!!, *a))
    }

}
