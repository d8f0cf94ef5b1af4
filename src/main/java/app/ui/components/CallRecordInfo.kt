/*
 * Immutable data carrier for one entry's color, title, badge, detail text and video flag.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color

internal data class CallRecordInfo(
    val color: Color,
    val title: String,
    val badge: String,
    val detail: String,
    val isVideo: Boolean
)
