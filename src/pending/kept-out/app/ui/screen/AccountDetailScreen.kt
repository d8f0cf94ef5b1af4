/*
 * Builds the account detail screen. It remembers list state, an upload flag and an integer
 * counter, and registers an image picker whose result goes to AvatarPickerCallback with that flag
 * and counter. It then renders a WatchScalingColumn whose content receives the launcher, the same
 * flag and counter, and the user. The callback and the content share the remembered states across
 * recompositions.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import app.ui.components.WatchScalingColumn
import app.ui.components.columnDecoration
import app.util2.AndroidUtils
import com.brinorex.wxkids.data.model.UserInfo
import o.a_2

@Composable
fun AccountDetailScreen(currentUser: UserInfo, onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    // Remembered so it survives recomposition. The picker callback and the column content see the
    // same instance.
    val isUploadingAvatar = remember { mutableStateOf(false) }
    // Starts at 0 and is shared by the picker callback and the content.
    val forceRefreshKeyInternal = remember { mutableIntStateOf(0) }

    val pickImageLauncher = AndroidUtils.rememberActivityResultLauncher(
        activityResultContract = a_2(0),
        onResult = AvatarPickerCallback(
            context,
            isUploadingAvatar,
            forceRefreshKeyInternal,
            0
        )
    )

    // The modifier argument is not passed on here. The column always gets a plain Modifier.
    WatchScalingColumn(
        listState = listState,
        modifier = Modifier,
        decoration = columnDecoration,
        content = ScreenLambda(
            onBack,
            pickImageLauncher,
            isUploadingAvatar,
            currentUser,
            forceRefreshKeyInternal,
            0
        )
    )
}

/**
 * Reading state.value inside a composable subscribes that scope to later changes of the flag.
 */
fun readFlag(state: MutableState<Boolean>): Boolean = state.value
