package app.chat.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable

/** Content of WatchSlideOverlay: shows [content] with the given transitions while [visible]. */
fun slideOverlayContent(
    visible: Boolean,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    content: @Composable AnimatedVisibilityScope.() -> Unit
): @Composable () -> Unit = {
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition,
        content = content
    )
}
