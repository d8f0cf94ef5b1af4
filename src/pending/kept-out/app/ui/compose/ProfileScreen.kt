/*
 * Draws the current user's profile screen: a scrolling list headed by the user's name, ID line and
 * avatar, then buttons that forward to the navigation callbacks, plus a dialog holding a QR code
 * placeholder. Tapping the avatar sets a shared boolean state that the dialog host watches, and
 * the dialog's confirm button clears it again. The list content is built as a ScalingLazyListScope
 * lambda and handed to AppPaddings.ScalingColumn, whose padding comes from KeepAliveManager.
 * PaymentChoiceButton is a private full-width tappable label on a rounded background.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.ui.components.AppPaddings
import app.ui.components.ActionButtons
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors
import app.ui.theme.AppTextSizes
import app.ui.theme.ShapeDefaults
import keepalive.KeepAliveManager
import com.brinorex.wxkids.data.model.UserInfo

@Composable
fun ProfileScreen(
    currentUser: UserInfo,
    onOpenAddFriend: () -> Unit,
    onOpenContacts: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenAccount: () -> Unit,
    onSelect: ((String) -> Unit)?,
    modifier: Modifier = Modifier
) {
	// The list state is remembered so the scroll position survives recomposition of this screen.
	val listState = rememberScalingLazyListState()
	// This one state object is read by the dialog host below and written by both the avatar click
	// and the confirm button; remember keeps the same instance across recompositions.
	val showQrDialog = remember { mutableStateOf(false) }

	// The list-building lambda is rebuilt only when the user or one of the four navigation
	// callbacks changes. showQrDialog needs no key because the remembered state object never
	// changes, only its value.
	val actions: ScalingLazyListScope.() -> Unit = remember(currentUser, onOpenAddFriend, onOpenContacts, onOpenSettings, onOpenAccount) {
        {
			item {
				// The name and the ID line are each limited to one line. The 64 dp avatar sits
				// inside a 72 dp avatar slot, and tapping it opens the QR dialog.
				AppHeaderDisplay(
					title = currentUser.name,
					subtitle = "微信ID：${currentUser.wechatId}",
					titleMaxLines = 1,
					subtitleMaxLines = 1,
					horizontalArrangement = Arrangement.Start,
					avatarSize = 72.dp,
					onAvatarClick = { showQrDialog.value = true }
				) {
					UserAvatar(
						name = currentUser.name,
						size = 64.dp,
						backgroundColor = AppColors.avatarBackground,
						contentColor = AppColors.avatarContent,
						textStyle = MaterialTheme.typography.title2
					)
				}
			}
			item { Spacer(modifier = Modifier.height(6.dp)) }
			// Only this first action is marked primary and sets includeLabelInSemantics; its icon,
			// like those of the next two actions, has a null content description.
			action {
				primary = true
				leading = {
					Icon(
						painterResource(android.R.drawable.ic_input_add),
						contentDescription = null,
						tint = Color.Transparent,
						modifier = Modifier.size(ActionButtons.IconSize)
					)
				}
				label = { Text("添加好友") }
				onClick = { onOpenAddFriend() }
				includeLabelInSemantics = true
			}
			action {
				leading = {
					Icon(
						painterResource(android.R.drawable.ic_menu_agenda),
						contentDescription = null,
						tint = Color.Transparent,
						modifier = Modifier.size(ActionButtons.IconSize)
					)
				}
				label = { Text("通讯录") }
				onClick = { onOpenContacts() }
			}
			action {
				leading = {
					Icon(
						painterResource(android.R.drawable.ic_menu_manage),
						contentDescription = null,
						tint = Color.Transparent,
						modifier = Modifier.size(ActionButtons.IconSize)
					)
				}
				label = { Text("设置") }
				onClick = { onOpenSettings() }
			}
			// The account entry has no leading icon, unlike the three actions above it.
			action {
				label = { Text("账号") }
				onClick = { onOpenAccount() }
			}
		}
	}

	Box(
		modifier = modifier
			.fillMaxSize()
			.background(AppColors.screenBackground)
	) {
		// Top padding is 24 dp when KeepAliveManager.compact is true and 18 dp otherwise. The side
		// and bottom insets come from its helper functions.
		AppPaddings.ScalingColumn(
			listState = listState,
			contentPadding = PaddingValues(
				start = KeepAliveManager.horizontalPadding(),
				end = KeepAliveManager.horizontalPadding(),
				top = if (KeepAliveManager.compact) 24.dp else 18.dp,
				bottom = KeepAliveManager.bottomPadding()
			),
			itemSpacing = AppPaddings.itemSpacing,
			content = actions
		)
		// The host shows its content while the item is non-null.
		MD3eDialogHost(if (showQrDialog.value) Unit else null) {
			AppContentCard(backgroundColor = AppColors.screenBackground) {
				Column(horizontalAlignment = Alignment.CenterHorizontally) {
					QrCodePlaceholder(size = 120.dp)
					Spacer(modifier = Modifier.height(8.dp))
					Text(
						text = "我的二维码",
						style = MaterialTheme.typography.caption1,
						color = AppTextColors.primary,
						textAlign = TextAlign.Center
					)
					Spacer(modifier = Modifier.height(12.dp))
					// Tapping the confirm button sets the flag back to false, which makes the
					// host's item null and so hides the dialog.
					androidx.compose.material3.Button(
						onClick = { showQrDialog.value = false },
						colors = androidx.compose.material3.ButtonDefaults.buttonColors(
							containerColor = AppColors.buttonContainer
						),
						shape = ShapeDefaults.rounded,
						contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
						modifier = Modifier.clip(ShapeDefaults.rounded)
					) {
						Text(
							text = "确定",
							color = AppTextColors.primary,
							style = MaterialTheme.typography.caption1
						)
					}
				}
			}
		}
	}
}

/**
 * Draws a full-width rounded box with bold centred text; the whole box, padded 8 dp vertically, is
 * the click target.
 */
@Composable
private fun PaymentChoiceButton(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(ShapeDefaults.rounded)
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = AppTextSizes.button,
            fontWeight = FontWeight.Bold
        )
    }
}
