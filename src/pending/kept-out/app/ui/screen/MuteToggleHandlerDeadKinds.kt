// Cut out of app/ui/screen/MuteToggleHandler.kt (kept verbatim): its flags 0 branch and the imports
// only it used. Nothing constructs MuteToggleHandler with flags 0, and UnreadRoomCounter and
// app.ui.CleanupEffect exist in no form in the tree.
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import app.ui.CleanupEffect

/**
 * Callback whose behaviour depends on flags. With 0 it registers an UnreadRoomCounter and returns
 * a CleanupEffect for it; any other value applies a mute toggle. When mode is true, state is a
 * group id; when false, it is a contact username.
 */
        // label must be a MutableIntState here; any other type throws ClassCastException.
        0 -> {
            val adapter = UnreadRoomCounter(
                this@MuteToggleHandler.mode,
                this@MuteToggleHandler.state,
                this@MuteToggleHandler.label as MutableIntState
            )
            // The CleanupEffect holds the same adapter instance that was just registered.
            AlitaKernel.addListener(adapter)
            CleanupEffect(adapter, 4)
        }

            // The toggle path returns Unit, while registration returns the CleanupEffect.
