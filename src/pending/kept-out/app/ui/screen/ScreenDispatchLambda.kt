/*
 * Maps a selector index to a settings sub-screen and passes the same callback to every screen; the
 * gallery screen receives it as its back handler.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import app.kernel.functions.ComposableFunction2
import app.kernel.functions.VoidAction

// Recomposes the screen picked by selector with the given callback.
class ScreenDispatchLambda(
    val changedBits: Int,
    val selector: Int,
    val content: VoidAction,
) : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (selector) {
            0 -> GroupBubbleGalleryScreen(onBack = content)
            1 -> aboutSubScreen(content)
            2 -> chatSettingsSubScreen(content)
            3 -> commonSettingsSubScreen(content)
            4 -> generalDisplaySubScreen(content)
            5 -> keepAliveSubScreen(content)
            6 -> notificationSettingsSubScreen(content)
            7 -> storageBreakdownSubScreen(content)
            else -> ShizukuSubScreen(content)
        }
    }
}
