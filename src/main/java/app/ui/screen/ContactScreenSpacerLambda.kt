package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

/**
 * Lazy-list item whose only content is a spacer of height 12, added through ComposeUtils.
 */
object ContactScreenSpacerLambda : (ScalingLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(item: ScalingLazyListItemScope, composer: Composer, num: Int) {
        ComposeUtils.addHeightSpacer(12f, Modifier, composer, 6)
    }
}
