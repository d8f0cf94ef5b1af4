/*
 * Builds the watch profile screen as a scaling column of chips over a black full-size Box. Most
 * chips just call the navigation callback they were given; the services chip instead sets a local
 * flag that feeds the payment-choice dialog host. Inside the dialog, two payment buttons report a
 * ShowPaymentCode action through onAction, and a close text clears the flag. Insets and icon sizes
 * come from KeepAliveHelper.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.Text
import app.keepalive.KeepAliveHelper
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.components.SmallSpacing
import app.ui.components.WatchScalingColumn
import app.ui.components.Md3eDialogHost
import app.ui.components.powerVectorIcon
import com.brinorex.wxkids.data.model.UserInfo

/**
 * onAction may be null, and then the payment buttons do nothing when tapped because of the safe
 * call.
 */
@Composable
fun ProfileScreen(
    currentUser: UserInfo,
    onOpenAddFriend: () -> Unit,
    onOpenContacts: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenAccount: () -> Unit,
    onAction: ((WxKidsAction) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Starts with item 0, the account chip, centred in the scaling list.
    val profileListState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    // Only the services chip sets this true and only the close text sets it false.
    var showPaymentChoice by remember { mutableStateOf(false) }
    Box(
        modifier = modifier.fillMaxSize().background(ColorPalette.black)
    ) {
        // The top inset is 24 dp in compact layout and 18 dp otherwise.
        WatchScalingColumn(
            state = profileListState,
            contentPadding = PaddingValues(
                start = KeepAliveHelper.getPaddingSize(),
                end = KeepAliveHelper.getPaddingSize(),
                top = if (KeepAliveHelper.compactLayout) 24.dp else 18.dp,
                bottom = KeepAliveHelper.getIconSize()
            ),
            itemSpacing = SmallSpacing
        ) {
            item {
                // Falls back only when nickname is null; an empty nickname yields an empty
                // initial, since take(1) returns an empty string rather than null.
                val initial = currentUser.nickname?.take(1) ?: "我"
                // The secondary label tries nickname, then username, then a fixed placeholder, so
                // it always has text.
                Chip(
                    onClick = onOpenAccount, label = { Text("当前账号") },
                    secondaryLabel = { Text(currentUser.nickname ?: currentUser.username ?: "未登录账号") },
                    icon = {
                        EmojiText(
                            text = initial, color = Color.White, fontSize = 20.sp, lineHeight = 20.sp, modifier = Modifier.size(KeepAliveHelper.getIconSize())
                        )
                    }, modifier = Modifier.fillMaxWidth()
                )
            }
            // All three navigation chips use the same power icon at the helper's icon size and
            // differ only in label and callback.
            item { Chip(onClick = onOpenAddFriend, label = { Text("添加朋友") }, icon = { powerVectorIcon(ColorPalette.primary, modifier = Modifier.size(KeepAliveHelper.getIconSize())) }, modifier = Modifier.fillMaxWidth()) }
            item { Chip(onClick = onOpenContacts, label = { Text("通讯录") }, icon = { powerVectorIcon(ColorPalette.primary, modifier = Modifier.size(KeepAliveHelper.getIconSize())) }, modifier = Modifier.fillMaxWidth()) }
            item { Chip(onClick = onOpenSettings, label = { Text("设置") }, icon = { powerVectorIcon(ColorPalette.primary, modifier = Modifier.size(KeepAliveHelper.getIconSize())) }, modifier = Modifier.fillMaxWidth()) }
            // Has no icon and no navigation of its own; tapping only raises the dialog flag.
            item { Chip(onClick = { showPaymentChoice = true }, label = { Text("微信服务") }, modifier = Modifier.fillMaxWidth()) }
        }
        // Shown while a payment choice is requested
        Md3eDialogHost(if (showPaymentChoice) Unit else null) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.weight(1f)) {
                        // The action's argument is the same literal as the button label.
                        PaymentChoiceButton(text = "微信支付", backgroundColor = Color(0xFF071407), textColor = Color(0xFF4CFF73)) {
                            onAction?.invoke(WxKidsAction.ShowPaymentCode("微信支付"))
                        }
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        PaymentChoiceButton(text = "支付宝", backgroundColor = Color(0xFF071B3A), textColor = Color(0xFF8CC8FF)) {
                            onAction?.invoke(WxKidsAction.ShowPaymentCode("支付宝"))
                        }
                    }
                }
                // Clearing the flag makes the dialog host receive null on the next recomposition.
                Text(
                    text = "关闭",
                    modifier = Modifier.fillMaxWidth().clickable { showPaymentChoice = false }
                )
            }
        }
    }
}

/**
 * Pill-shaped clickable box: clipping before background makes the fill follow the rounded outline,
 * and padding after clickable keeps the 8 dp vertical padding inside the touch area.
 */
@Composable
fun PaymentChoiceButton(text: String, backgroundColor: Color, textColor: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CornerShapes.circleShape)
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = textColor, fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold)
    }
}
