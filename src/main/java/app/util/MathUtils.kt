package app.util

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** Clamping and the back handler shared by the Compose screens. */
object MathUtils {
    /** [value] limited to the range [min]..[max]. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** Calls [onBack] on a system back gesture while the calling screen is composed. */
    @Composable
    fun handleBack(onBack: () -> Unit) {
        androidx.activity.compose.BackHandler(onBack = onBack)
    }

    /** The same back handling under the name the copy-text screen uses. */
    @Composable
    fun BackHandler(onBack: () -> Unit) {
        handleBack(onBack)
    }
}
