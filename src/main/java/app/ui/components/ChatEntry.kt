/*
 * Immutable value holder: two ints, an id, optional text, width, height and optional URL.
 */
package app.ui.components

class ChatEntry(
    val type: Int,
    val count: Int,
    val id: String,
    val text: String?,
    val width: Int,
    val height: Int,
    val url: String?,
)
