/*
 * Renders one scaling lazy list item as a round, pressable avatar. A chain of modifiers sets up
 * the clip, the border and the click handling, then a Box stacks the user's avatar with a small
 * badge circle on top of it. Taps go to a ClickAdapter built from the launcher callback, the
 * expanded state and the value 0. The selected index state is only read, to key the avatar.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.WearAvatar
import app.ui.components.cameraVectorIcon
import app.ui.components.pressScaleClickable
import app.ui2.LauncherCallback
import com.brinorex.wxkids.data.model.UserInfo

/**
 * Clickable round account avatar with a small camera badge in the bottom end corner.
 */
class AccountAvatarItem(
    private val onAction: LauncherCallback,
    private val expanded: MutableState<Boolean>,
    private val user: UserInfo,
    private val selectedIndex: MutableIntState,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        var mod = Modifier.padding(vertical = 8.dp)
        // The clip comes before the border and the click modifiers, so both the border and the
        // pressable area follow the circle shape.
        mod = mod.clip(CircleShape)
        mod = pressScaleClickable(
            mod.border(1.5.dp, ColorPalette.primary.copy(alpha = 0.55f), CircleShape).padding(2.dp),
            null,
            ClickAdapter(onAction, expanded, 0),
            3,
        )
        Box(modifier = mod, contentAlignment = Alignment.Center) {
            // Keyed on selectedIndex so the avatar is recreated when it changes
            key(selectedIndex.intValue) {
                WearAvatar(user.username, user.avatarUrl, user.nickname, 54.dp)
            }
            // Declared after the avatar, so it draws on top of it, pinned to the bottom end corner
            // of the outer Box.
            Box(
                modifier = Modifier.size(20.dp).align(Alignment.BottomEnd).clip(CircleShape).background(ColorPalette.primary),
                contentAlignment = Alignment.Center,
            ) {
                cameraVectorIcon(ColorPalette.onPrimary, Modifier.size(11.dp))
            }
        }
    }
}
