package app.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Values shown for one call record; isVideo marks video calls.
 */
private data class CallRecordInfo(
    val title: String,
    val badge: String,
    val detail: String,
    val color: Color,
    val isVideo: Boolean
)
