/*
 * Acts as a stateless list-item lambda that emits a 12-unit height spacer through addHeightSpacer,
 * skipping recomposition when the composer allows it and wrapping the work in trace events while
 * tracing runs.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils.addHeightSpacer

/**
 * 聊天详情列表底部的 12dp 留白。
 */
class ChatDetailFooter : (ScalingLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: ScalingLazyListItemScope, composer: Composer, changed: Int) {
        // The body is skipped only when the masked change bits equal 16 and the composer reports
        // it may skip; otherwise the spacer is emitted again.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    850112266,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$ChatDetailScreenKt.lambda-7.<anonymous> (ChatDetailScreen.kt:282)"
                )
            }
            if (addHeightSpacer(12f, Modifier, composer, 6)) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * The class has no fields, so this one shared object can serve every place that needs the
         * footer.
         */
        val INSTANCE = ChatDetailFooter()
    }
}
