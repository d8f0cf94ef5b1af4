/*
 * A callable that fills a scaling lazy list with the storage screen in a fixed order: header,
 * overview, breakdown button, clean-cache button, tip and bottom space. The overview and the clean
 * button share cleanInProgressState, so whatever the clean item stores as its result is what the
 * overview reads. cleaningState goes to the clean item alone.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import kotlinx.coroutines.CoroutineScope

internal class StorageColumnContent(
    private val onHeaderClick: () -> Unit,
    private val storageInfoState: MutableState<Any?>,
    private val cleanInProgressState: MutableState<Any?>,
    private val onBreakdownClick: () -> Unit,
    private val cleaningState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val context: Context
) : (ScalingLazyListScope) -> Unit {

    override fun invoke(scalingLazyListScope: ScalingLazyListScope) {
        // Every item gets a distinct string key, which keeps item identity stable across
        // recompositions; a repeated key makes the lazy list fail at runtime.
        scalingLazyListScope.item("header", LocalDefaultsHolder(14, onHeaderClick))
        scalingLazyListScope.item("storage_overview", StorageSyncItem(storageInfoState = storageInfoState, cleanInProgressState = cleanInProgressState))
        scalingLazyListScope.item("btn_breakdown", StorageSyncItemLambda(onClick = onBreakdownClick))
        scalingLazyListScope.item("clean_cache_btn", StorageClearItem(clearingState = cleaningState, scope = scope, context = context, resultState = cleanInProgressState))
        scalingLazyListScope.item("storage_tip", ComposableItems.storageTip)
        scalingLazyListScope.item("bottom_space", ComposableItems.bottomSpace)
    }
}
