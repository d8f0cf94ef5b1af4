/*
 * Lets one class stand for several screen composables: kind picks the call, and value and extra
 * are cast to the types that branch expects. A value or extra of the wrong type for its kind
 * throws a ClassCastException during composition.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.voice.VoiceTranscriptState
import app.ui.screen.ActionItem
import app.ui.screen.AnnouncementCard
import app.ui.screen.DeviceMedia
import app.ui.screen.EmojiSelectionPad
import app.ui.screen.ilinkConfigSubScreen
import app.ui.screen.mediaThumb
import app.ui.screen.storageSyncSubScreen
import com.brinorex.wxkids.data.model.GroupInfo

class ComposableDispatcher(
    private val value: Any?,
    private val kind: Int,
    private val extra: Any?,
) {
    /**
     * Takes extra first and value second, the reverse of the primary constructor, then stores them
     * in their usual fields.
     */
    constructor(extra: () -> Unit, value: Function<*>, kind: Int) : this(value, kind, extra)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> voiceTranscriptBlock(value as VoiceTranscriptState, extra as () -> Unit)
            1 -> ActionItem(value as String, extra as ComposableLambda)
            2 -> AnnouncementCard(value as GroupInfo, extra as () -> Unit)
            3 -> mediaThumb(value as DeviceMedia, extra as Modifier)
            4 -> ilinkConfigSubScreen(extra as () -> Unit, value as (String, String, String, String) -> Unit)
            // Any kind outside 0 to 5, including negatives, falls through to the emoji pad.
            5 -> storageSyncSubScreen(extra as () -> Unit, value as () -> Unit)
            else -> EmojiSelectionPad(extra as Modifier, value as (String) -> Unit)
        }
    }
}
