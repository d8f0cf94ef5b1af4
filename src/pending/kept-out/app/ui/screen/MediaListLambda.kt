/*
 * Fills a scaling lazy list for the media screen in a fixed order. First comes a header, then
 * optional hint, permission and loading-or-empty rows decided from the permission, list and
 * loading states. After that there is one row per entry of items, and finally a bottom spacer. The
 * captured states and callbacks pass through to the per-row content lambdas; this class only
 * decides which keyed rows exist.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.ui2.LauncherCallback

class MediaListLambda(
    val items: List<*>,
    val headerContent: () -> Unit,
    val hasPermission: MutableState<Boolean>,
    val mediaList: MutableState<List<*>>,
    val hintTextRes: Int,
    val hintIconRes: Int,
    val permissionLauncher: LauncherCallback,
    val permissionList: Array<String>,
    val isLoading: MutableState<Boolean>,
    val itemAction: LauncherCallback,
    val selection: MutableState<Any?>,
    val expandedState: MutableState<Boolean>,
    val playingState: MutableState<Boolean>,
    val context: Context,
    val onMediaAction: LauncherCallback,
    val focusedIndex: MutableIntState) : (ScalingLazyListScope) -> Unit {
    override fun invoke(scalingLazyListScope: ScalingLazyListScope) {
        val scalingLazyListScope2 = scalingLazyListScope
        // Each fixed row has its own string key, so the list can track it as the optional rows
        // above and below come and go.
        scalingLazyListScope2.item("media_header", composableLambdaInstance(501659254, true, ItemSlotLambda(3, headerContent)))
        // The hint row needs permission granted and a non-empty mediaList.
        if (ImagePickerScreenKt.unwrapBoolean(hasPermission) && !mediaList.value.isEmpty()) {
            scalingLazyListScope2.item("media_hint", composableLambdaInstance(1033607889, true, MediaHintLambda(hintTextRes, hintIconRes)))
        }
        if (!hasPermission.value) {
            scalingLazyListScope2.item("media_permission", composableLambdaInstance(-335351224, true, MediaPermissionLambda(permissionLauncher, permissionList)))
        }
        // Loading takes priority over empty. While isLoading is true, the empty row is never
        // added, even with permission and no media.
        if (isLoading.value) {
            scalingLazyListScope2.item("media_loading", ComposableLambdaTriple.loadingItem)
        } else if (hasPermission.value && mediaList.value.isEmpty()) {
            scalingLazyListScope2.item("media_empty", ComposableLambdaTriple.emptyItem)
        }
        val list = items
        // The row count comes from items, not from mediaList. ListKeyLambda builds each row's key
        // from that same list, and MediaItemLambda receives it together with the shared states and
        // callbacks.
        scalingLazyListScope2.items(
            list.size,
            ListKeyLambda(list, 6),
            composableLambdaInstance(1819294214, true, MediaItemLambda(list, itemAction, mediaList, selection, expandedState, playingState, context, onMediaAction, focusedIndex)))
        scalingLazyListScope2.item("media_bottom_space", ComposableLambdaTriple.bottomSpaceItem)
    }
}
