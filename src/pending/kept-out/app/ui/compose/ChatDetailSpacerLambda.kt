/*
 * Draws the chat-detail icon in the theme's primary color at the shared Dimens.IconSize, with no
 * parameters or state.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppColors
import theme.Dimens
import app.ui.components.IconComposables

@Composable
internal fun ChatDetailSpacerLambda() { IconComposables.ChatDetailIcon(color = AppColors.Primary, modifier = Modifier.size(Dimens.IconSize)) }
