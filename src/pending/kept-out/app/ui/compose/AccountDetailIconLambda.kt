/*
 * Composable that takes an accent colour and draws the shared icon in that colour at the theme's
 * icon size.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.IconComposables
import app.ui.theme.Dimens

val AccountDetailIconLambda: @Composable (Color) -> Unit = { accent ->
    IconComposables.icon(
        color = accent,
        modifier = Modifier.size(Dimens.iconSize),
    )
}
