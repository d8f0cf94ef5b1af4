package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

/**
 * Battery icon tinted by keep-alive status: muted primary when battery-whitelisted, error light
 * when not.
 */
class KeepAliveDividerLambda (
    val keepAliveState: MutableState<Any?>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, num: Int) {
        // keepAliveState must hold a KeepAliveSnapshot. Null or another type fails the cast
        // whenever this draws.
        VectorIcons.batteryVectorIcon(
            0,
            if ((keepAliveState.value as KeepAliveSnapshot).batteryWhitelisted) ColorPalette.primaryMuted else ColorPalette.errorLight,
            composer,
            Modifier.Companion.size(SpacingTokens.spacingLarge)
        )
    }
}
