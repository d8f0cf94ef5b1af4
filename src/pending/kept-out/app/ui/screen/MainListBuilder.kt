/*
 * Fills a scaling lazy list. A header and a tab row always come first and a bottom spacer always
 * comes last. Between them, tab 0 shows a delete hint plus custom rows of four, or an empty
 * status; any other tab shows official rows of five, or an official-empty item. The state values
 * are read each time the builder runs.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.collections.CollectionUtils
import app.util.EmojiClickHandler

internal class MainListBuilder(
    private val officialItems: List<*>,
    private val onOfficialItemClick: () -> Unit,
    private val selectedTab: MutableIntState,
    private val groupsState: MutableState<List<*>>,
    private val emojiClickHandler: EmojiClickHandler,
    private val emojiList: MutableState<*>,
    private val customEmojiList: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The argument must be a ScalingLazyListScope; anything else throws before any item is
        // added.
        val scalingLazyListScope: ScalingLazyListScope = value as ScalingLazyListScope

        scalingLazyListScope.item(
            "top_header",
            composableLambdaInstance(
                720264023,
                true,
                HeaderContent(2, onOfficialItemClick)
            )
        )

        scalingLazyListScope.item(
            "emoji_tabs",
            composableLambdaInstance(
                -2048987584,
                true,
                EmojiPickerRowContent(selectedTab)
            )
        )

        if (selectedTab.intValue == 0) {
            // The hint appears only when custom groups exist. The same check is repeated below,
            // and each one reads groupsState.value separately.
            if (groupsState.value.isNotEmpty()) {
                scalingLazyListScope.item(
                    "delete_hint",
                    ComposableLambdas.deleteHint
                )
            }
            if (groupsState.value.isNotEmpty()) {
                val customRows = CollectionUtils.chunked(groupsState.value, 4)
                // Adds one lazy item per chunk. Keys come from ListKeyExtractorLambda with
                // argument 2 here and 3 for the official rows. Each row's content receives the
                // whole chunk list, the click handler and emojiList.
                scalingLazyListScope.items(
                    customRows.size,
                    ListKeyExtractorLambda(customRows, 2),
                    composableLambdaInstance(
                        1819294214,
                        true,
                        CustomEmojiRowItem(
                            customRows,
                            emojiClickHandler,
                            onOfficialItemClick,
                            emojiList
                        )
                    )
                )
            } else {
                scalingLazyListScope.item(
                    "empty_status",
                    ComposableLambdas.emptyStatus
                )
            }
        } else if (officialItems.isNotEmpty()) {
            // Any selectedTab value other than 0 lands here, not only 1.
            val officialGroups = CollectionUtils.chunked(officialItems, 5)
            // This uses the same composable key as the custom rows. onOfficialItemClick is also
            // handed to the header and to the custom rows, so one callback serves all three.
            scalingLazyListScope.items(
                officialGroups.size,
                ListKeyExtractorLambda(officialGroups, 3),
                composableLambdaInstance(
                    1819294214,
                    true,
                    ItemListContent(
                        1,
                        customEmojiList,
                        onOfficialItemClick,
                        officialGroups
                    )
                )
            )
        } else {
            scalingLazyListScope.item(
                "official_empty",
                ComposableLambdas.officialEmpty
            )
        }

        scalingLazyListScope.item(
            "bottom_spacer",
            ComposableLambdas.bottomSpacer
        )
    }
}
