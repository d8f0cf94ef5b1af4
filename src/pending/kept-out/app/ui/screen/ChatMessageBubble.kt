/*
 * Holds every argument of one messageBubble call and repeats that call when invoked with a
 * Composer. The changed argument of invoke is never read. Instead the two stored flag words are
 * passed through updateChangedFlags, and defaultFlags goes through untouched. Fields are forwarded
 * by position, so the constructor order must stay aligned with messageBubble's parameter order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.brinorex.wxkids.data.model.ChatMessage
import kotlin.jvm.internal.Lambda

internal class ChatMessageBubble(
    private val message: (Any?) -> Unit,
    private val reactions: () -> Unit,
    private val currentLocationName: Modifier,
    private val currentAddress: ChatMessage,
    private val placeholder: String,
    private val customPoiName: String,
    private val customPoiAddress: String,
    private val query: Boolean,
    private val onPoiSelect: () -> Unit,
    private val context: String,
    private val tabBackground: List<*>,
    private val topBar: Function2<Composer, Int, Unit>,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int,
) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is forced on for the first flag word only, so changedFlags = 6 becomes 7
        // before updateChangedFlags, while the second word gets no bit added.
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        val updatedFlags1 = updateChangedFlags(changedFlags1)
        messageBubble(
            message, reactions, currentLocationName, currentAddress,
            placeholder, customPoiName, customPoiAddress,
            query, onPoiSelect, context, tabBackground,
            topBar, composer, updatedFlags, updatedFlags1, defaultFlags,
        )
    }
}
