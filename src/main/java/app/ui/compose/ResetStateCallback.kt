/*
 * One shared no-argument callback whose variant picks what it writes into a single untyped state:
 * false, null, true, a toggled Boolean or a ContactAction value, with some variants updating
 * AppSettings first.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.AppSettings
import app.ui.screen.ContactAction as ContactRequestType
import app.ui.screen.thumbCache as thumbnailCache

internal class ResetStateCallback(
    private val state: MutableState<Any?>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0, 1, 2, 14 -> state.value = false
            3, 4, 5, 6, 7, 8, 10, 16, 22, 23, 24, 25 -> state.value = null
            // Assumes the state holds a non-null Boolean; any other value makes the cast throw.
            9, 11 -> state.value = !(state.value as Boolean)
            12, 13 -> {
                thumbnailCache
                state.value = null
            }
            15, 28 -> state.value = true
            17, 26 -> {
                AppSettings.confirmAnnouncement()
                state.value = false
            }
            18 -> state.value = ContactRequestType.ADD_FRIEND
            19 -> state.value = ContactRequestType.CONTACTS
            20 -> state.value = ContactRequestType.SETTINGS
            21 -> state.value = ContactRequestType.ACCOUNT
            27 -> {
                AppSettings.updateAnnouncementHidden(true)
                state.value = false
            }
            else -> state.value = false
        }
    }
}
