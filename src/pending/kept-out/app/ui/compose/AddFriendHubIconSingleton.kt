/*
 * Provides the add-friend hub icon as a callable singleton, drawn at the theme's standard icon
 * size and tinted primary.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.Dimens
import app.ui.theme.AppColors

object AddFriendHubIconSingleton { @Composable operator fun invoke() { IconComposables.AddFriendHubIcon(modifier = Modifier.size(Dimens.iconSize), tint = AppColors.primary) } }
