package app.ui.compose

import app.functions.ComposableFunction2
import app.functions.VoidAction
import app.ui.components.AppPaddings
import app.ui.components.MessageActionLambda
import app.ui.components.SettingsCard
import app.ui.components.SettingsCardWithTitle
import app.ui.components.clickableItem
import app.ui.navigation.DialogBackHandler
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
    onBack: VoidAction,
    onSave: ComposableFunction2?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Starts with the first item centered.
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val isUpdating = remember { mutableStateOf(false) }
    val showNicknamePicker = remember { mutableIntStateOf(0) }
    val isEditingNickname = remember { mutableStateOf(false) }
    val nicknameInput = remember { mutableStateOf("") }
    // Falls back to the stored nickname until a new one has been entered
    val nickname = nicknameInput.value.ifBlank { currentUser.nickname }
    val isResForeground = remember { mutableStateOf(false) }

    // Back is intercepted only while an overlay is open, and closes that overlay instead of
    // leaving the screen.
    DialogBackHandler(isEditingNickname.value, remember { { isEditingNickname.value = false } })
    DialogBackHandler(isResForeground.value, remember { { isResForeground.value = false } })

    Box(modifier = Modifier.fillMaxSize()) {
        // Keyed on nickname so the list is rebuilt with the new name once one is entered. The
        // MutableState holders are passed as objects, so changes to them need no key.
        val content = remember(onBack, currentUser, nickname, onSave) {
            ScalingColumnContent(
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

        AppPaddings.ScalingColumn(
            state = listState,
            itemSpacing = AppPaddings.itemSpacing,
            content = content
        )

        // Drawn after the list inside the Box, so this full-size overlay covers the list.
        if (isEditingNickname.value) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.dialogBackground)) {
                val action = ProfileActionHandler(context, isEditingNickname, nicknameInput, 0)
                textInputScreen(
                    action = action,
                    onError = remember { { isEditingNickname.value = false } },
                    title = "昵称",
                    initialValue = "输入新的昵称",
                    showKeyboard = true,
                    confirmText = "保存"
                )
            }
        }

        // Drawn last, so if both overlays are open at once this one sits on top of the nickname
        // editor.
        if (isResForeground.value) {
            Box(modifier = Modifier.fillMaxSize().background(AppColors.dialogBackground)) {
                val resAction = MessageActionLambda(isResForeground, context, isUpdating, showNicknamePicker)
                imagePickerScreen(
                    query = resAction,
                    onQueryChanged = ChatMessageTransform.onQueryChanged,
                    onBack = remember { { isResForeground.value = false } },
                    title = "使用",
                    showBackButton = true
                )
            }
        }
    }
}

@Composable
fun ProfileActionButton(
    text: String,
    onClick: VoidAction,
    content: @Composable () -> Unit
) {
    SettingsCardWithTitle(
        title = text,
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = AppPaddings.buttonSpacing),
        titleContent = { content() },
        backgroundColor = AppColors.buttonBackground,
        contentColor = Color.White
    )
}

@Composable
fun ProfileInfoRow(
    label: String,
    value: String,
    valueColor: Color = Color.White,
    onClick: VoidAction? = null
) {
    SettingsCard(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = 1.dp)
            .then(
                if (onClick != null) Modifier.clip(AppShapes.card()).clickableItem(onClick = onClick)
                else Modifier
            ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 9.dp),
        content = ProfileInfoRowContent(valueColor, label, value)
    )
}
