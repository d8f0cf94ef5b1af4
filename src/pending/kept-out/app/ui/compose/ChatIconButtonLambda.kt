/*
 * Holds one shared box-scope composable that draws IconComposables action icon 6, tinted with the
 * theme's primary colour, at 18 dp square.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables

internal object ChatIconButtonLambda {
    val instance: @Composable BoxScope.() -> Unit = { IconComposables.actionIcon(6, ThemeIcons.primary, Modifier.size(18.dp)) }
}
