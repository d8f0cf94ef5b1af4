/*
 * Picks the pay code layout for an animated content state: 0 shows the refresh variant, and any
 * other value shows the timer variant.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

internal class PayCodeContentLambda(
    private val code: String,
    private val hint: String,
    private val seconds: Int,
    private val expanded: Boolean,
    private val subtitle: String,
    private val onRefresh: () -> Unit,
    private val timeMillis: Long
) {
    @Composable
    operator fun AnimatedContentScope.invoke(state: Int) {
        // Both branches share code, hint, seconds and expanded. Subtitle and onRefresh reach only
        // the refresh layout, and timeMillis only the timer layout.
        if (state == 0) payCodeWithRefresh(
            code = code,
            hint = hint,
            seconds = seconds,
            expanded = expanded,
            subtitle = subtitle,
            onRefresh = onRefresh
        ) else payCodeWithTimer(
            code = code,
            timeMillis = timeMillis,
            hint = hint,
            seconds = seconds,
            expanded = expanded
        )
    }
}
