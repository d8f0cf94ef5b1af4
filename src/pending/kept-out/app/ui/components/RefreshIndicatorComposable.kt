/*
 * When invoked inside composition, passes its refresh state, refreshing flag and callback
 * unchanged to PullRefreshPill.
 */
package app.ui.components

import androidx.compose.runtime.Composable

private class RefreshIndicatorComposable(
    private val state: RefreshState,
    private val isRefreshing: Boolean,
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        PullRefreshPill(state, isRefreshing, onRefresh)
    }
}
