/*
 * Writes a new value into one shared state, with a numeric mode choosing how. Some modes set a
 * fixed Boolean or page, and others toggle a Boolean or step back a page.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.ui.screen.SettingsPage

/**
 * 状态切换操作 — 翻转 Boolean 状态或重置状态
 */
class StateSetterAction(private val state: MutableState<Any?>, private val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0, 8 -> state.value = true
            1, 2, 4, 16 -> state.value = false
            // Goes back one level: STORAGE_BREAKDOWN returns to STORAGE, and any other page
            // returns to MAIN.
            3 -> { val nav = state.value as SettingsPage; state.value = if (nav == SettingsPage.STORAGE_BREAKDOWN) SettingsPage.STORAGE else SettingsPage.MAIN }
            5, 7, 9, 10, 11, 12, 13, 14 -> state.value = SettingsPage.MAIN
            6 -> state.value = SettingsPage.STORAGE
            15 -> state.value = SettingsPage.STORAGE_BREAKDOWN
            17 -> setFalse(state)
            18 -> { val prev = state.value as Boolean; state.value = !prev }
            else -> { val v = state.value as Boolean; state.value = !v }
        }
    }
}
