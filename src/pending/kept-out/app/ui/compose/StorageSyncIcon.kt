/*
 * Draws the sync icon at the theme icon size, with a tint that follows a shared Boolean state.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.functions.ComposableFunction2
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

class StorageSyncIcon(val state: androidx.compose.runtime.MutableState<Boolean>) : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Reading state.value here makes this call recompose on each change: true tints it
        // secondary, false tints it muted.
        IconComposables.syncIcon(
            modifier = Modifier.size(Dimens.iconSize), tint = if (state.value) AppColors.secondary else AppColors.muted
        )
    }
}
