/*
 * Holds the inputs for a group profile card. When it is invoked as an item in a scaling lazy list,
 * it passes the title, subtitle, expanded flag, group info and context to ProfileCard, in that
 * order and without changes.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import com.brinorex.wxkids.data.model.GroupInfo

private class GroupInfoItem(
    private val title: String,
    private val subtitle: String,
    private val expanded: Boolean,
    private val groupInfo: GroupInfo,
    private val context: Context,
) {
    @Composable
    fun ScalingLazyListItemScope.invoke() {
        ProfileCard(
            title,
            subtitle,
            expanded,
            groupInfo,
            context
        )
    }
}
