/*
 * Builds a scaling-list item showing a pill row 96% of the width, passing title, click callback,
 * subtitle and trailing action straight to SearchPillRow.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.SearchPillRow

/**
 * Returns a composable lambda rather than drawing, so the caller can hand it to a list item.
 */
fun ContactListItem(
    title: String,
    onContactClick: (String) -> Unit,
    subtitle: String,
    trailingAction: () -> Unit,
): @Composable ScalingLazyListItemScope.() -> Unit = {
    val modifier = Modifier.fillMaxWidth(0.96f)
    SearchPillRow(
        title,
        onContactClick,
        subtitle,
        trailingAction,
        modifier,
    )
}
