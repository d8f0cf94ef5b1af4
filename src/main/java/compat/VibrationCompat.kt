package compat

import android.os.VibrationEffect

/** The vibration played when an encounter finds a match: one 500 ms pulse at default strength. */
object VibrationCompat {
    @JvmStatic
    fun createEffect(): VibrationEffect =
        VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE)
}
