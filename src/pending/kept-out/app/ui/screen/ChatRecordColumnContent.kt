/*
 * Fills a Wear scaling lazy list for a shared chat record. A header row always comes first,
 * followed by one state row that is chosen from the loading flag, the error message and the
 * record's contents. When the record has items, a summary row and one row per item are added while
 * that state row's content is being picked, so they end up between the header and the footer.
 */
package app.ui.screen

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kernel.functions.ValueCallback
import app.kernel.functions.VoidAction
import com.brinorex.wxkids.data.model.SharedChatRecord

class ChatRecordColumnContent(
    val loading: Boolean,
    val message: String,
    val record: SharedChatRecord?,
    val headerAction: VoidAction,
) : ValueCallback<ScalingLazyListScope, Unit> {
    override fun invoke(p1: ScalingLazyListScope) {
        val scope = p1
        scope.item(
            key = "record_header",
            content = composableLambdaInstance(
                -1548082077,
                true,
                ListItemContent(15,headerAction )
            )
        )

        scope.item(
            key = when {
                loading -> "record_loading"
                !message.isBlank() -> "record_error"
                record == null || record.items.isEmpty() -> "record_empty"
                else -> "record_footer"
            },
            content = when {
                loading -> ChatRecordSingletons.loadingContent
                !message.isBlank() -> composableLambdaInstance(
                    -972663740,
                    true,
                    ActionWrapper(message, 3)
                )

                record == null || record.items.isEmpty() -> ChatRecordSingletons.emptyContent
                else -> {
                    // Arguments are evaluated before the outer item call runs, so these rows are
                    // appended ahead of the footer row, not after it.
                    scope.item(
                        key = "record_summary",
                        content = composableLambdaInstance(
                            1977807588,
                            true,
                            SharedChatRecordItem2(record)
                        )
                    )

                    val items = record.items
                    scope.items(
                        count = items.size,
                        key = null,
                        itemContent = composableLambdaInstance(
                            -2067072317,
                            true,
                            ChatListLambda(items, record, 1)
                        )
                    )

                    ChatRecordSingletons.footerContent
                }
            }
        )
    }
}
