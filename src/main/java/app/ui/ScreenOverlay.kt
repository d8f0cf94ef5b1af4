package app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import app.kernel.AlitaKernel
import app.ui.components.TextField
import app.ui.screen.SearchResultHandler
import com.brinorex.wxkids.data.model.SearchContactResult

/**
 * Search row of the add-friend hub: an account id or phone number, looked up with the keyboard's
 * search action. The search shows [searchingState] until [resultState] holds the answer, and
 * resets the send state [selectedIndex] of the previous result.
 */
@Composable
fun ScreenOverlay(
    focusRequester: FocusRequester,
    queryState: MutableState<String>,
    context: Context,
    searchingState: MutableState<Boolean>,
    resultState: MutableState<SearchContactResult?>,
    selectedIndex: MutableIntState,
) {
    TextField(
        label = "搜索",
        value = queryState.value,
        onValueChange = { queryState.value = it },
        placeholder = "微信号 / 手机号",
        modifier = Modifier.fillMaxWidth(0.92f),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            searchContact(context, queryState, searchingState, resultState, selectedIndex)
        }),
        focusRequester = focusRequester,
    )
}

@Suppress("UNCHECKED_CAST")
internal fun searchContact(
    context: Context,
    queryState: MutableState<String>,
    searchingState: MutableState<Boolean>,
    resultState: MutableState<SearchContactResult?>,
    selectedIndex: MutableIntState,
) {
    // Empty or whitespace-only input shows a prompt and starts no search.
    if (queryState.value.isBlank()) {
        Toast.makeText(context, "请输入微信号或手机号", Toast.LENGTH_SHORT).show()
        return
    }
    searchingState.value = true
    resultState.value = null
    selectedIndex.intValue = 0
    val keyword = queryState.value.trim()
    val callback = SearchResultHandler(context, searchingState as MutableState<Any?>, resultState as MutableState<Any?>, 0)
    // While the account is not connected, the error goes through the same callback a result would.
    if (!AlitaKernel.contactsLoaded2) {
        AlitaKernel.log("AlitaKernel", "🔍 拒绝搜索：内核尚未连接服务器", true)
        callback(SearchContactResult(errorMessage = "账号尚未连接服务器，请稍后重试"))
    } else {
        AlitaKernel.searchContact(keyword, callback, 1)
    }
}
