/*
 * Forwards color, spacing and content unchanged to callTextButton and returns its result.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

@Composable
fun SizedContentLambda(color: Long, spacing: Float, content: () -> Unit) = callTextButton(
    color = color,
    spacing = spacing,
    content = content
)
