/*
 * Fills a scaling lazy list with the rows of a shared chat record. A header with the back action
 * always comes first. Exactly one trailing item follows, with loading checked before error and
 * error before missing or empty data, and a summary plus one row per item come first only when
 * items exist.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import com.brinorex.wxkids.data.model.SharedChatRecord

internal class SharedRecordListContent(
    private val isLoading: Boolean,
    private val errorMessage: String,
    private val record: SharedChatRecord?,
    private val onBack: () -> Unit
) {
    operator fun invoke(scope: ScalingLazyListScope) {
        scope.item("record_header") {
            ScreenItemContent(16, onBack)
        }
        val content: @Composable ScalingLazyListItemScope.() -> Unit
        val key: String
        if (isLoading) {
            key = "record_loading"
            content = SharedRecordSingletons.loading
        } else if (errorMessage.isNotBlank()) {
            // Copying the message to a local lets the lambda capture just the string instead of
            // this object.
            val message = errorMessage
            key = "record_error"
            content = { RecordErrorContent(message, 1) }
        } else {
            val data = record
            if (data == null || data.items.isEmpty()) {
                key = "record_empty"
                content = SharedRecordSingletons.empty
            } else {
                scope.item("record_summary") {
                    RecordSummaryContent(data)
                }
                val items = data.items
                // With a null key these rows are keyed by position, so only the header and the
                // chosen trailing item carry stable string keys.
                scope.items(items.size, null) { index ->
                    RecordItemsContent(items, data, 1, index)
                }
                key = "record_footer"
                content = SharedRecordSingletons.footer
            }
        }
        scope.item(key, content = content)
    }
}
