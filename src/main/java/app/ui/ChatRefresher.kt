package app.ui

import androidx.compose.runtime.MutableState

/**
 * Flag setters the media sender (MediaMessageSender) uses once a picked image or video has been
 * handed to the kernel: the picker overlay and the text reply behind it close.
 */
object ChatRefresher {
    /** Shows or hides the overlay whose flag is [state] (the media picker). */
    @Suppress("UNCHECKED_CAST")
    fun setOverlayVisible(state: MutableState<*>, visible: Boolean) {
        (state as MutableState<Boolean>).value = visible
    }

    /** Shows or hides the menu whose flag is [state] (the text reply the picker was opened from). */
    @Suppress("UNCHECKED_CAST")
    fun setMenuVisible(state: MutableState<*>, visible: Boolean) {
        (state as MutableState<Boolean>).value = visible
    }
}
