/*
 * Packs one of three behaviours behind an integer mode and an untyped payload. Mode 0 draws a
 * Switch with a change callback, mode 1 slides and fades composable content in and out, and mode 2
 * holds a key list for text search. The checked flag means switch state, visibility or ignore-case
 * depending on the mode. invokeMode serves the first two modes and findNextMatch the third, and
 * each casts the payload to the type its mode expects.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Switch
import app.ui.components.EaseSpecs

class MultiModeLambda private constructor(
    val mode: Int,
    val checked: Boolean,
    val payload: Any
) {
    /**
     * The caller picks mode 0 or 1 here and must pass a callback of the matching shape, because
     * invokeMode casts the payload to that shape only when it composes.
     */
    constructor(checked: Boolean, callback: Function<*>, mode: Int) : this(mode, checked, callback)

    constructor(checked: Boolean, keys: List<String>) : this(2, checked, keys)

    @Composable
    fun invokeMode(): Any? = when (mode) {
        0 -> {
            val onCheckedChange = payload as (Boolean) -> Unit
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
        1 -> {
            val overlayContent = payload as @Composable () -> Unit
            AnimatedVisibility(
                visible = checked,
                enter = (
                    slideInHorizontally(
                        animationSpec = tween(durationMillis = 340, easing = EaseSpecs.Standard),
                        initialOffsetX = ChatTransitionLambda.intPassthrough
                    ) + fadeIn(
                        animationSpec = tween(durationMillis = 220),
                        initialAlpha = 0f
                    )
                    ),
                exit = (
                    slideOutHorizontally(
                        animationSpec = tween(durationMillis = 220, easing = EaseSpecs.Standard),
                        targetOffsetX = ChatTransitionLambda.intPassthroughAlt
                    ) + fadeOut(
                        animationSpec = tween(durationMillis = 140),
                        targetAlpha = 0f
                    )
                    )
            ) {
                overlayContent()
            }
        }
        else -> null
    }

    // Returns the index of the next matching key and the key's length
    fun findNextMatch(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val keys = payload as List<String>
        if (!checked && keys.size == 1) {
            val key = keys[0]
            val matchedIndex = sequence.indexOf(key, startIndex)
            return if (matchedIndex >= 0) Pair(matchedIndex, key.length) else null
        }

        val safeStart = startIndex.coerceAtLeast(0)
        // At each position the keys are tried in list order, so the first listed key wins: keys
        // ["ab", "abc"] in "xabc" give (1, 2). An empty key matches right at the start.
        for (index in safeStart..sequence.length) {
            val matchedKey = keys.firstOrNull { key ->
                if (sequence is String) {
                    key.regionMatches(0, sequence, index, key.length, checked)
                } else {
                    key.regionMatches(0, sequence, index, key.length, checked)
                }
            }
            if (matchedKey != null) {
                return Pair(index, matchedKey.length)
            }
        }
        return null
    }
}
