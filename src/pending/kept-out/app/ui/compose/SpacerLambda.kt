/*
 * Draws the text-input icon from IconComposables as a two-argument composable. It is sized by
 * Dimens.textInputIconSize and tinted with AppColors.textInputIconColor. Callers can share the
 * single companion instance instead of creating one per use.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.functions.ComposableFunction2
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens
import kotlin.jvm.internal.Lambda

class SpacerLambda : Lambda<Unit>(2), ComposableFunction2<Composer, Int, Unit> {
    companion object { val instance = SpacerLambda() }
    @Composable override fun invoke(composer: Composer, changed: Int) {
        IconComposables.TextInputIcon(modifier = Modifier.size(Dimens.textInputIconSize), color = AppColors.textInputIconColor)
    }
}
