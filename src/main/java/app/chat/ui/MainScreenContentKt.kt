package app.chat.ui

import androidx.compose.runtime.MutableState

/**
 * Setters for the login flags that the root content (app.ui.MainActivityContent) keeps, used by
 * the callbacks that leave or restart the login flow.
 */
object MainScreenContentKt {
    /** Shows or hides the login sheet (the login screen in place of the welcome page). */
    fun setLoginSheetVisibleFlag(state: MutableState<Boolean>, visible: Boolean) {
        state.value = visible
    }

    /** Expands or collapses the login panel. */
    fun setLoginPanelExpandedFlag(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }
}
