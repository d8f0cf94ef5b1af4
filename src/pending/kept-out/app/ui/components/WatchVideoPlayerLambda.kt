/*
 * Holds the arguments of one composable call and replays them with the composer passed in,
 * ignoring the second Int argument and passing the stored changed flags with their lowest bit set
 * through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restart callback that re-runs TypographyPreviewContent when its scope is recomposed
class WatchVideoPlayerLambda(
    val scrollState: ScrollState,
    val scale: Float,
    val modifier: Modifier,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        app.ui.components.TypographyPreviewContent(scrollState, scale, modifier, composer, updateChangedFlags(changedFlags or 1))
    }
}
