/*
 * Turns accelerometer readings into shake start and stop events for a ShakeHandler. The sensor is
 * checked once during construction, and the result is stored in hasSensor. Each accepted sample is
 * compared with the one before it. The size of that change per millisecond decides whether the
 * sample counts as fast or still. Shake state lives in shakeCount, stillCount and shakeActive, so
 * onShake2 fires once per shake and five still samples in a row end it.
 */
package app.common

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import app.encounter.ShakeHandler
import io.reactivex.disposables.Disposable
import com.tencent.mars.xlog.Log
import device.info.DeviceInfo
import kotlin.math.abs
import kotlin.math.sqrt

class ShakeDetector(val context: Context) : SensorEventListener {
    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    /**
     * Set by init at construction. It is false on any device that is not a standard device.
     */
    val hasSensor: Boolean = init()

    var listener: ShakeHandler? = null
    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f
    var lastShakeTime: Long = 0
    var shakeActive = false
    var shakeCount = 0
    var stillCount = 0
    var lastMagnitude = 0.0
    var lastDelta = 0.0
    var pendingToken: Disposable? = null
    var hasReceivedEvent = false

    private fun init(): Boolean {
        if (DeviceInfo.isStandardDevice) {
            val defaultSensor = (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            Log.f(TAG, "init ${defaultSensor != null}", null)
            return defaultSensor != null
        } else {
            return false
        }
    }

    /**
     * Nothing changes until a listener is set, so samples taken with no listener do not count
     * toward a shake.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (listener == null) return
        hasReceivedEvent = true
        // Any incoming event disposes whatever pendingToken holds.
        pendingToken?.dispose()
        pendingToken = null
        val now = SystemClock.elapsedRealtime()
        val interval = now - lastShakeTime
        // A sample that comes less than 50 ms after the last accepted one is dropped.
        // lastShakeTime only moves for accepted samples.
        if (interval < 50L) return
        lastShakeTime = now
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        val dx = x - lastX
        val dy = y - lastY
        val dz = z - lastZ
        // An all-zero baseline, such as the first sample, is only stored as the baseline and is
        // not scored.
        if (lastX == 0f && lastY == 0f && lastZ == 0f) {
            lastX = x
            lastY = y
            lastZ = z
            return
        }
        lastX = x
        lastY = y
        lastZ = z
        val m = sqrt((dx * dx + dy * dy + dz * dz).toDouble())
        val span = interval.toDouble()
        val sp = m / span
        val scale = 10000.0
        // The test works out to m / interval >= 0.2. For example, a 50 ms gap needs a change of at
        // least 10, and a 100 ms gap needs at least 20.
        if (sp * scale >= 2000.0) {
            shakeCount++
            stillCount = 0
            // The fourth fast sample starts a shake. Slow samples do not reset shakeCount while no
            // shake is active.
            if (shakeCount > 3 && !shakeActive) {
                shakeCount = 0
                shakeActive = true
                Log.f(TAG, "onShake", null)
                listener!!.onShake2()
            }
        } else if (shakeActive) {
            stillCount++
            if (stillCount == 5) {
                stillCount = 0
                shakeActive = false
                Log.f(TAG, "onStop", null)
                Log.f("MicroMsg.Kids.EncounterPresenter", "onShakeStop(): ", null)
            }
        }
        val dv = abs(m - lastMagnitude)
        // For example, lastMagnitude 1 and m 8 give dv 7. That logs a beat only if the previous
        // jump was under 6, so a run of large jumps logs once.
        if (!(lastMagnitude < 2.0 && m < 2.0) && dv > 6.0 && lastDelta < 6.0 && listener != null) {
            Log.f("MicroMsg.Kids.EncounterPresenter", "onShakeBeat(): ", null)
        }
        lastDelta = dv
        lastMagnitude = m
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    companion object {
        private const val TAG = "MicroMsg.Kids.SensorManagerHelper"
    }
}
