/*
 * Shows a watch account detail screen as a scaling list and lays a full-screen nickname editor or
 * image picker over it while the matching flag is true. All screen state lives in remembered
 * holders in AccountDetailScreen. The list items get those holders and can raise the flags. Back
 * presses clear the flag of the open overlay. Two helper composables give list entries a shared
 * width, padding and colour scheme.
 */
package app.ui.compose

import app.ui.components.Card
import app.ui.components.PillButton
import app.ui.components.SmallSpacing
import app.ui.components.WatchScalingColumn
import app.ui.components.pressScaleClickable
import androidx.activity.compose.BackHandler
import app.ui.screen.AvatarPickerCallback
import app.ui.screen.ImagePickerScreen
import app.ui.screen.TextInputScreen
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import com.brinorex.wxkids.data.model.UserInfo

@Composable
fun AccountDetailScreen(
    currentUser: UserInfo,
    onBack: () -> Unit,
    onSave: ((UserInfo?, String?) -> Unit)?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val isUpdating = remember { mutableStateOf(false) }
    val showNicknamePicker = remember { mutableIntStateOf(0) }
    val isEditingNickname = remember { mutableStateOf(false) }
    val nicknameInput = remember { mutableStateOf("") }
    // Falls back to the stored nickname until a new one has been entered
    val nickname = nicknameInput.value.ifBlank { currentUser.nickname }
    // Controls the image picker overlay. It is cleared by back, by the picker's own back action,
    // or by picking an image.
    val isResForeground = remember { mutableStateOf(false) }

    // Each handler is enabled only while its overlay flag is true, so back presses otherwise reach
    // outer handlers. The lambdas are remembered so recompositions reuse the same instance.
    BackHandler(isEditingNickname.value, remember { { isEditingNickname.value = false } })
    BackHandler(isResForeground.value, remember { { isResForeground.value = false } })

    Box(modifier = Modifier.fillMaxSize()) {
        // Items are rebuilt only when one of these four keys changes. For example, saving "Tom"
        // into nicknameInput changes nickname and rebuilds them. The state holders are the same
        // objects on every recomposition, so they need no key.
        val content = remember(onBack, currentUser, nickname, onSave) {
            accountDetailItems(
                onSave,
                onBack,
                nickname,
                currentUser,
                showNicknamePicker,
                isEditingNickname,
                isUpdating,
                isResForeground
            )
        }

        // The list is drawn first, so the overlays placed after it in the Box cover it.
        WatchScalingColumn(
            listState,
            content = content
        )

        if (isEditingNickname.value) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.dialogBackground)) {
                // Both holders are passed as MutableState<Any?> through an unchecked cast. Values
                // written through them must stay Boolean and String, because the reads here assume
                // those types.
                @Suppress("UNCHECKED_CAST")
                val action = ProfileActionHandler(context, isEditingNickname as MutableState<Any?>, nicknameInput as MutableState<Any?>, 0)
                TextInputScreen(
                    onSend = { action(it) },
                    onBack = remember { { isEditingNickname.value = false } },
                    title = "昵称",
                    hint = "输入新的昵称",
                    showEmoji = false,
                    sendLabel = "保存"
                )
            }
        }

        if (isResForeground.value) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.dialogBackground)) {
                // The remember sits inside the if, so the callback is reused while the picker
                // stays open. It is created again each time the picker reopens or the context
                // changes.
                val resAction = remember(context) { AvatarPickerCallback(0, context, isUpdating, showNicknamePicker) }
                // Only images are taken as an avatar; a picked video is ignored. Picking closes
                // the picker and starts the upload.
                ImagePickerScreen(
                    onSendImage = { uri -> isResForeground.value = false; resAction(uri) },
                    onSendVideo = {},
                    onBack = remember { { isResForeground.value = false } }
                )
            }
        }
    }
}

@Composable
fun ProfileActionButton(
    text: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // Width is 94% of the parent, which lines buttons up with ProfileInfoRow. The caller's content
    // fills the icon slot.
    PillButton(
        text = text,
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = SmallSpacing),
        icon = { content() },
        containerColor = AppColors.buttonBackground,
        labelColor = Color.White
    )
}

@Composable
fun ProfileInfoRow(
    label: String,
    value: String,
    valueColor: Color = Color.White,
    onClick: (() -> Unit)? = null
) {
    // Clipping comes before pressScaleClickable so the press area follows the card shape. When
    // onClick is null, the row gets neither modifier and cannot be clicked.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = 1.dp)
            .then(
                if (onClick != null) Modifier.clip(AppShapes.card()).pressScaleClickable(onClick = onClick)
                else Modifier
            ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 9.dp),
        content = ProfileInfoRowContent(valueColor, label, value)
    )
}
