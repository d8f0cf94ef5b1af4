/*
 * Navigates to a settings page chosen by a fixed index when invoked: 0 is ABOUT through 6 SHIZUKU,
 * and any other value, negatives included, goes to STORAGE.
 */
package app.ui.screen

internal class NavigateLambda(private val navigate: (SettingsPage) -> Unit, private val v: Int) : () -> Unit {
    override fun invoke() {
        navigate(when (v) {
            0 -> SettingsPage.ABOUT
            1 -> SettingsPage.KEEPALIVE
            2 -> SettingsPage.GENERAL
            3 -> SettingsPage.COMMON
            4 -> SettingsPage.NOTIFY
            5 -> SettingsPage.CHAT
            6 -> SettingsPage.SHIZUKU
            else -> SettingsPage.STORAGE
        })
    }
}
