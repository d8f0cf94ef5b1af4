/*
 * Draws the small text-input icon at a fixed 13dp with its own theme color, where SpacerLambda
 * takes its size from Dimens. The companion instance can be shared by all callers.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.functions.ComposableFunction2
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import kotlin.jvm.internal.Lambda

class TextInputSpacerLambda : Lambda(2), ComposableFunction2<Composer, Int, Unit> {
    companion object { val instance = TextInputSpacerLambda() }
    @Composable override fun invoke(composer: Composer, changed: Int) {
        IconComposables.TextInputSmallIcon(modifier = Modifier.size(13.dp), color = AppColors.textInputSmallIconColor)
    }
}
