/*
 * Immutable bundle of icon and tint resource ids with item text, count and position.
 */
package app.ui.components

class LabeledIconSpec(
    val iconResId: Int,
    val tintResId: Int,
    val id: String,
    val label: String?,
    val count: Int,
    val position: Int,
    val description: String?,
)
