/*
 * Keeps an expanded flag, starting false, local to this card, and animates a rotation value from
 * it. It hands both the flag and the animated state to ChangelogCardContent, whose result is
 * invoked inside a card spanning 94% of the width.
 */
package app.ui.screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card
import app.ui.components.MotionSpecs

/**
 * Expandable changelog card with animated chevron.
 */
internal object SettingsChevronItem {
    @Composable
    operator fun invoke(columnScope: ScalingLazyListItemScope) {
        val expanded = remember { mutableStateOf(false) }
        // Targets 90 when expanded and 0 when collapsed; a flip mid-animation retargets the 220 ms
        // tween from the current value rather than jumping.
        val chevronRotation = animateFloatAsState(
            targetValue = if (expanded.value) {
                90.0f
            } else {
                0.0f
            },
            animationSpec = tween(
                durationMillis = 220, easing = MotionSpecs.EmphasizedEasing,
            ),
            label = "changelog_chevron",
        )
        Card(
            modifier = Modifier.fillMaxWidth(0.94f),
            contentPadding = PaddingValues(
                horizontal = 14.dp,
                vertical = 12.dp,
            ),
        ) { ChangelogCardContent(expanded, chevronRotation)(this) }
    }
}
