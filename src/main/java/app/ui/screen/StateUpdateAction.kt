package app.ui.screen

import androidx.compose.runtime.MutableState
import app.ui.screen.SettingsPage as SettingsScreenState
import com.brinorex.wxkids.data.model.AppSettings

/**
 * Shared click handler: kind selects what is written into state. The caller must pass a state
 * whose type matches the value that kind writes.
 */
class StateUpdateAction (
    val state: MutableState<Any?>,
    val kind: Int
) :
    () -> Unit {
    override fun invoke() {
        // Kinds that write the same value stay separate. Any kind not listed, like 20 and 22–28,
        // resets to SettingsScreenState.MAIN.
        when (this.kind) {
            0 -> {
                this.state.value = true
            }

            1 -> {
                this.state.value = null
            }

            // Kinds 2 and 11 record the announcement as confirmed before closing it by setting
            // state to false.
            2 -> {
                AppSettings.confirmAnnouncement()
                this.state.value = false
            }

            3 -> {
                this.state.value = ContactAction.ADD_FRIEND
            }

            4 -> {
                this.state.value = ContactAction.CONTACTS
            }

            5 -> {
                this.state.value = ContactAction.SETTINGS
            }

            6 -> {
                this.state.value = ContactAction.ACCOUNT
            }

            7 -> {
                this.state.value = null
            }

            8 -> {
                this.state.value = null
            }

            9 -> {
                this.state.value = null
            }

            10 -> {
                this.state.value = null
            }

            11 -> {
                AppSettings.confirmAnnouncement()
                this.state.value = false
            }

            // Unlike kinds 2 and 11, this stores the announcement as hidden instead of confirmed.
            12 -> {
                AppSettings.updateAnnouncementHidden(true)
                this.state.value = false
            }

            13 -> {
                this.state.value = true
            }

            14 -> {
                this.state.value = false
            }

            15 -> {
                this.state.value = true
            }

            16 -> {
                this.state.value = false
            }

            17 -> {
                this.state.value = false
            }

            // Steps up one level: STORAGE_BREAKDOWN goes to STORAGE. Any other value, including
            // null, goes to MAIN.
            18 -> {
                val value = this.state.value as SettingsScreenState?
                val screenState = when (value) {
                    SettingsScreenState.STORAGE_BREAKDOWN -> SettingsScreenState.STORAGE
                    else -> SettingsScreenState.MAIN
                }
                this.state.value = screenState
            }

            19 -> {
                this.state.value = false
            }

            20 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            21 -> {
                this.state.value = SettingsScreenState.STORAGE
            }

            22 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            23 -> {
                this.state.value = true
            }

            24 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            25 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            26 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            27 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            28 -> {
                this.state.value = SettingsScreenState.MAIN
            }

            else -> {
                this.state.value = SettingsScreenState.MAIN
            }
        }
    }
}
