/*
 * Gives the content for an AnimatedContent keyed by an Int. State 0 shows the primary pay-code
 * content and any other value shows the secondary content.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

internal fun PayCodeAnimatedContent(
    title: String,
    subtitle: String,
    iconRes: Int,
    enabled: Boolean,
    hint: String,
    selected: Boolean,
    expanded: Boolean,
    checked: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    animationDuration: Long,
): @Composable AnimatedContentScope.(Int) -> Unit = { state ->
    if (state == 0) {
        // Only this branch gets the hint, the selection flags and the click and long-click
        // handlers.
        PayCodePrimaryContent(
            title,
            subtitle,
            iconRes,
            enabled,
            hint,
            selected,
            expanded,
            checked,
            onClick,
            onLongClick,
        )
    } else {
        // This branch gets animationDuration instead and takes no click handling.
        PayCodeSecondaryContent(
            title,
            subtitle,
            iconRes,
            enabled,
            animationDuration,
        )
    }
}
