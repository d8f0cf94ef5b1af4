package device

import android.content.Context
import android.os.Vibrator

/**
 * The vibrator used when an encounter finds a match. One instance is shared; [lastVibrateTime]
 * (elapsed realtime, -1 before the first) keeps matches that come fast from vibrating again.
 */
class VibrationUtil(context: Context) {
    val vibrator: Vibrator = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    companion object {
        @JvmField
        var instance: VibrationUtil? = null

        @JvmField
        var lastVibrateTime: Long = -1L
    }
}
