/*
 * Emits one IndexedPaddingItem as the body of an animated visibility block, wrapped in trace
 * events while tracing is active.
 */
package app.chat.ui

import app.ui.components.IndexedPaddingItem

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** AnimatedVisibility 内容: 顶部 2dp 内边距, expanded 时传 2, 否则传 3. */
class PaddedVisibilityContent(val index: Int, val expanded: Boolean) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, intValue: Int) {
        if (isTraceInProgress()) {
            traceEventStart(152887476, intValue, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1691)")
        }
        // The animated visibility scope is never read, so this content cannot react to enter or
        // exit transitions itself.
        val layoutTypeId = if (expanded) 2 else 3
        // index passes through unchanged and the padding modifier is built anew on each call.
        IndexedPaddingItem.Content(index, layoutTypeId, Modifier.padding(top = Dp(2.0f)), composer, 384, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
