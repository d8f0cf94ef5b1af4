/*
 * Holds one storage category's title, size, dot colour and clear action.
 */
package app.ui.screen

import androidx.compose.ui.graphics.Color

data class StorageCategoryItem(
    val title: String,
    val size: Long,
    val dotColor: Color,
    val onClear: () -> Unit
)
