package app.ui.components

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

/** Easing of page and list transitions (Material standard curve). */
object EaseSpecs {
    val Standard: Easing = FastOutSlowInEasing
    val easing: Easing = Standard
    val pageEasing: Easing = Standard
}

/**
 * Horizontal offset of a page slide, from the full width. Odd kinds are enter offsets (the new
 * page comes from the right when moving forward, from the left when moving back); even kinds are
 * exit offsets (the old page leaves to the left when moving forward, to the right when moving
 * back).
 */
class SlideOffset(private val forward: Boolean, private val kind: Int) : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int =
        if (kind % 2 == 1) {
            if (forward) fullWidth else -fullWidth
        } else {
            if (forward) -fullWidth else fullWidth
        }
}

/** The same offsets under the name the message list transition uses. */
typealias SlideOffsetLambda = SlideOffset
