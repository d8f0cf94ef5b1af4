package app.chat.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/** Content of WatchScaleOverlay: fades and scales [content] in and out as [visible] changes. */
fun watchScaleOverlayContent(visible: Boolean, content: @Composable AnimatedVisibilityScope.() -> Unit): @Composable () -> Unit = {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(200)) + scaleIn(initialScale = 0.92f),
        exit = fadeOut(tween(200)) + scaleOut(targetScale = 0.92f),
        content = content
    )
}

/** Content of ActionButton: passes the tint for the [active] state to [content]. */
fun actionButtonContent(active: Boolean, content: @Composable (Color) -> Unit): @Composable () -> Unit = {
    content(if (active) AppColors.ActiveTint else AppColors.InactiveTint)
}
