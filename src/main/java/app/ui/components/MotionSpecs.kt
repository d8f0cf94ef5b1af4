/*
 * Shared easing curves and an enter/exit transition pair for animated visibility. Enter scales up
 * from 0.92 while fading in; exit fades while scaling down to 0.94.
 */
package app.ui.components

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

/**
 * Enter's scale runs 220 ms against a 140 ms fade, so content is fully opaque before it reaches
 * full size; exit's fade and scale both take 140 ms with default easing.
 */
object MotionSpecs {
    /** Easing used by the enter scale-in */
    val EmphasizedEasing = CubicBezierEasing(0.2f, 0f, 0f, 1f)

    /** Decelerate easing */
    val EmphasizedDecelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)

    /** Enter: fade + scale from 0.92 */
    val enterTransition: EnterTransition =
        fadeIn(tween(140)) + scaleIn(
            initialScale = 0.92f,
            animationSpec = tween(220, easing = EmphasizedEasing),
        )

    /** Exit: fade + scale to 0.94 */
    val exitTransition: ExitTransition =
        fadeOut(tween(140)) + scaleOut(
            targetScale = 0.94f,
            animationSpec = tween(140),
        )
}
