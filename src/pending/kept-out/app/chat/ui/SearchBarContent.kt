/*
 * Renders a SearchBar with an account's name and avatar, the selected index and the query flag. It
 * passes an ActionLambda of kind 0 as its action, along with a remembered KernelListener built
 * with 4.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.voice.UpdateResult
import app.ui.components.SearchBar
import kotlinx.coroutines.CoroutineScope

@Composable
fun SearchBarContent(
    account: UpdateResult,
    selectedIndex: MutableIntState,
    query: MutableState<Any?>,
    scope: CoroutineScope,
    context: Context,
    resultState: MutableState<Any?>,
    errorState: MutableState<Any?>,
) {
    // Unlike the remembered listener, this action is rebuilt on every recomposition.
    val action = ActionLambda(scope, query, selectedIndex, context, account, 0)
    val onAction = remember {
        KernelListener(resultState, errorState, 4)
    }
    SearchBar(account.name, account.avatarUrl, selectedIndex.intValue, query.value as Boolean, action, onAction, null)
}
