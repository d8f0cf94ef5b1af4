package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors
import app.ui.components.IconComposables

/** 个人资料页使用的 13.dp 小图标。 */
@Composable
internal fun ProfileSpacerLambda() { IconComposables.ProfileIcon(color = AppColors.TextSecondary, modifier = Modifier.size(13.dp)) }
