/*
 * A settings list card at 94% width that shows the storage breakdown. It passes the caller's
 * storageSize and filesCount states to StorageBreakdownContent. The caller holds those states, so
 * it can change the values after the item is built.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card

/** 设置页存储占用明细卡片 */
class StorageBreakdownItem(
    private val storageSize: MutableState<Long>,
    private val filesCount: MutableState<Int>,
) {
    /**
     * Written as an operator extension on ScalingLazyListItemScope, so it can only be called
     * inside a scaling lazy list item.
     */
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Card(modifier = Modifier.fillMaxWidth(0.94f), contentPadding = PaddingValues(horizontal = 14.dp, vertical = 11.dp)) {
            StorageBreakdownContent(storageSize, filesCount)
        }
    }
}
