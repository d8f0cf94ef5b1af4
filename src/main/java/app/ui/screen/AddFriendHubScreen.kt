/*
 * Builds the add-friend hub on a scaling watch list. All screen state lives in remembered holders
 * created here. Friend requests load once on entry, and a disposable effect is registered over the
 * same holders. Every holder is then passed to SearchListContent, which renders the list and
 * writes back into them. Back presses unwind nested state before the screen is left.
 */
package app.ui.screen

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import app.kernel.AlitaKernel
import app.ui.components.WatchScalingColumn
import com.brinorex.wxkids.data.model.FriendRequestItem
import com.brinorex.wxkids.data.model.SearchContactResult
import app.ui.components.defaultPadding

@Composable
fun AddFriendHubScreen(
    onBack: () -> Unit,
    onQrClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val focusRequester = remember { FocusRequester() }
    val searchInput = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val svcCtx = remember { mutableStateOf<SearchContactResult?>(null) }

    // This is computed once per composition entry, so a later nickname change on
    // AlitaKernel.currentUser does not update the header. A blank nickname is replaced by a fixed
    // fallback name.
    val myHeader = remember {
        val initialRaw = AlitaKernel.currentUser.nickname
        mutableStateOf("我是" + if (initialRaw.isBlank()) "微信用户" else initialRaw)
    }
    val offlineCount = remember { mutableIntStateOf(0) }

    val statsErr = remember { mutableStateOf("") }
    val statsList = remember { mutableStateOf<List<FriendRequestItem>>(emptyList()) }
    val entered = remember { mutableStateOf<Set<String>>(emptySet()) }
    val statusText = remember { mutableStateOf("") }

    // Keyed on Unit, so requests load once when the screen enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        loadFriendRequests(statsList)
    }
    DisposableEffect(Unit, FriendRequestEffect(ctx, offlineCount, statsList, statsErr, statusText, entered))
    // Each press undoes one layer: a non-null svcCtx is cleared first, then a non-zero
    // offlineCount is reset to 0, and onBack runs only when both are idle.
    BackHandler {
        when {
            svcCtx.value != null -> svcCtx.value = null
            offlineCount.intValue != 0 -> offlineCount.intValue = 0
            else -> onBack()
        }
    }

    WatchScalingColumn(
        state = listState,
        modifier = modifier,
        contentPadding = defaultPadding(),
        content = SearchListContent(
            onQrClick,
            onBack,
            focusRequester,
            searchInput,
            ctx,
            loading,
            svcCtx,
            offlineCount,
            myHeader,
            statsErr,
            statsList,
            entered,
            statusText
        )
    )
}
