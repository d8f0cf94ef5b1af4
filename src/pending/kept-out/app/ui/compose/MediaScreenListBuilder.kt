/*
 * Fills a scaling lazy list for the media screen in a fixed order. The order is a header, an
 * optional hint, an optional permission prompt, a loading or empty placeholder, one row per media
 * item, and a bottom spacer. Each optional row is chosen from the shared permission, file-list and
 * loading states as read while the list is built.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.chat.selector.ItemKeyFactory
import app.ui.components.MediaPermissionLambda
import app.ui.components.MediaHeaderLambda
import app.ui.components.MediaHintLambda
import app.ui.components.MediaItemsLambda
import app.ui.components.PermissionLauncher

internal class MediaScreenListBuilder(
    private val mediaItems: List<Any>,
    private val onHeaderAction: VoidAction,
    private val permissionGranted: MutableState<Boolean>,
    private val mediaFiles: MutableState<List<Any>>,
    private val highlighted: Boolean,
    private val selectedCount: Int,
    private val columnCount: Int,
    private val permissionLauncher: PermissionLauncher,
    private val permissions: Array<String>,
    private val isLoading: MutableState<Boolean>,
    private val onMediaClick: PermissionLauncher,
    private val pendingDelete: MutableState<Any?>,
    private val expandedState: MutableState<Boolean>,
    private val playingState: MutableState<Boolean>,
    private val context: Context,
    private val onMediaPicked: PermissionLauncher,
    private val scrollPosition: MutableIntState
) {
    operator fun invoke(scope: ScalingLazyListScope) {
        with(scope) {
            // Fixed string keys give each non-media row a stable identity across rebuilds.
            item(
                key = "media_header",
                content = MediaHeaderLambda(onAction = onHeaderAction)
            )

            // The hint appears only when permission is granted and the file state holds at least
            // one entry.
            if (readBooleanState(permissionGranted) && mediaFiles.value.isNotEmpty()) {
                item(
                    key = "media_hint",
                    content = MediaHintLambda(
                        highlighted = highlighted,
                        selectedCount = selectedCount,
                        columnCount = columnCount
                    )
                )
            }

            // The permission prompt appears whenever access is not granted, whatever the loading
            // state.
            if (!permissionGranted.value) {
                item(
                    key = "media_permission",
                    content = MediaPermissionLambda(permissionLauncher = permissionLauncher, permissions = permissions)
                )
            }

            // Loading takes priority. The empty row shows only when loading is false, permission
            // is granted and the file state is empty. For example, granted, not loading and zero
            // files gives media_empty.
            if (isLoading.value) {
                item(key = "media_loading", content = ContactLambdas.contactRow)
            } else if (permissionGranted.value && mediaFiles.value.isEmpty()) {
                item(key = "media_empty", content = ContactLambdas.contactSearch)
            }

            // The row count and keys come from the constructor's mediaItems list, while the
            // conditions above read the mediaFiles state.
            items(
                count = mediaItems.size,
                key = ItemKeyFactory(mediaItems, 8),
                itemContent = MediaItemsLambda(
                    mediaFiles = mediaItems,
                    onMediaClick = onMediaClick,
                    highlighted = highlighted,
                    permissionGranted = mediaFiles,
                    pendingDelete = pendingDelete,
                    scope = expandedState,
                    coroutineScope = playingState,
                    context = context,
                    onMediaPicked = onMediaPicked,
                    scrollPosition = scrollPosition
                )
            )

            // The bottom spacer is always added last, after every media row.
            item(key = "media_bottom_space", content = ContactLambdas.contactEmpty)
        }
    }
}
