/*
 * Returns a composable item for a scaling lazy list: a rounded pill spanning 92% of the width that
 * inverts a caller-owned boolean on each tap. The flag lives with the caller, so this item keeps
 * no state of its own and any other reader of the same flag sees each change.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.VectorIcons

/**
 * The flip lambda is wrapped in remember so one instance goes to the click modifier across
 * recompositions, and it reads the current value at tap time.
 */
internal fun CrashStackToggleItem(
        expandedState: MutableState<Boolean>
): @Composable ScalingLazyListItemScope.() -> Unit = {
    val toggleExpanded: () -> Unit = remember {
        { expandedState.value = !expandedState.value }
    }

    Box(
            modifier =
                    VectorIcons.clickableNoRipple(
                                    Modifier.fillMaxWidth(0.92f)
                                            .clip(CornerShapes.circleShape)
                                            .background(ColorPalette.onPrimary),
                                    null,
                                    toggleExpanded
                            )
                            .padding(vertical = 7.dp),
            contentAlignment = Alignment.Center
    ) {
        // Reading the state here makes the label recompose on each toggle: it shows collapse text
        // while expanded and view-full text otherwise.
        Text(
                text = if (expandedState.value) "收起调用栈" else "查看完整调用栈",
                color = ColorPalette.onSecondary,
                fontSize = FontSizes.labelSize
        )
    }
}
