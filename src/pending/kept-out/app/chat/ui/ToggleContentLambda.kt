/*
 * Suppresses visibility errors so the file can use Compose's internal ComposableLambda and
 * updateChangedFlags. The lambda ignores its second argument and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.util.AppHelper
import kotlin.jvm.internal.Lambda

/** Recomposition lambda that calls AppHelper.WatchSlideOverlay again with the captured arguments. */
class ToggleContentLambda(
    val checked: Boolean,
    val enabled: Boolean,
    val content: ComposableLambda,
    val changed: Int,
    val flags: Int
) : Lambda<Any>(2), (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as androidx.compose.runtime.Composer
        // The lowest bit is ORed into the captured changed mask before updateChangedFlags, and
        // flags pass through unchanged.
        AppHelper.WatchSlideOverlay(
            checked = checked, enabled = enabled, content = content,
            composer = composer, changed = updateChangedFlags(changed or 1), flags = flags
        )
        return Unit
    }
}
