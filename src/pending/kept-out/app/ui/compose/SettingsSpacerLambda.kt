/*
 * Draws one dot icon sized by Dimens.iconSize and tinted primary. It holds no state and does not
 * read its arguments, so callers share one companion instance.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.functions.ComposableFunction2
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

class SettingsSpacerLambda : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        IconComposables.dotIcon(
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppColors.primary
        )
    }

    companion object {
        val instance = SettingsSpacerLambda()
    }
}
