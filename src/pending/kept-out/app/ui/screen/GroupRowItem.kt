/*
 * Draws one row of a three-column media grid in a scaling lazy list. The caller passes precomputed
 * rows of cell codes; the returned lambda takes a row index, reads that row and draws a picker
 * tile or a media tile for each code. The tile flags and callbacks come from the shared selection
 * states passed in.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ActionLambda2
import app.ui.StateSetter
import app.ui.components.DeferredActionLambda
import app.ui2.LauncherCallback

/**
 * 媒体网格的一行：每格为 0 时显示系统选择器入口，否则显示 rowsState 中第 (值 - 1) 项；不足 3 格用 Spacer 补齐。
 */
fun GroupRowItem(
    items: List<List<Int>>,
    onItemClick: LauncherCallback,
    rowsState: MutableState<List<DeviceMedia>>,
    selectedIdState: MutableState<Long?>,
    selectedItemState: MutableState<DeviceMedia?>,
    onSelectState: MutableState<DeviceMedia?>,
    context: Context,
    onLongClick: LauncherCallback,
    countState: MutableIntState,
): @Composable ScalingLazyListItemScope.(Int) -> Unit = { index ->
    val group = items[index]
    Row(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each cell code is either 0 or a 1-based index into rowsState.value.
        for (col in group) {
            if (col == 0) {
                systemPickerTile(DeferredActionLambda(onItemClick, 2), Modifier.weight(1f))
            } else {
                // Code 1 maps to rowsState.value[0]; a code above the list size throws
                // IndexOutOfBoundsException.
                val globalIdx = col - 1
                val item = rowsState.value[globalIdx]
                // sel and star read two separate states, so a tile can be highlighted, starred,
                // both or neither.
                val sel = selectedIdState.value == item.id
                val star = selectedItemState.value?.id == item.id
                val onToggle = SetStateAction(item, onSelectState, 0)
                val onToggle2 = SetStateAction(item, selectedItemState, 1)
                val onSearch = ActionLambda2(item, context, onLongClick, selectedItemState, countState)
                // This setter does not depend on item, so one remembered instance per loop
                // position is reused.
                val onClick = remember { StateSetter(selectedItemState, 27) }
                mediaTile(
                    item,
                    sel,
                    star,
                    onToggle,
                    onToggle2,
                    onSearch,
                    onClick,
                    Modifier.weight(1f),
                )
            }
        }
        // Pads short rows so each tile keeps a third of the width, e.g. two cells get one spacer;
        // negative counts repeat zero times.
        repeat(3 - group.size) {
            Spacer(Modifier.weight(1f))
        }
    }
}
