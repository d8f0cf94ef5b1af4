/*
 * Turns a MutableState into a no-argument callback that, depending on kind, flips a boolean, sets
 * true, false or null, or for kinds 1 and 2 saves a hash of the current string to LocalCache
 * preferences and then clears the string.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.ui.components.richKinds
import app.ui.screen.thumbCache

internal class StateSetter(private val state: MutableState<Any?>, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val kindInt = kind
        when (kindInt) {
            6 -> { val kinds = richKinds; state.value = false }
            // Throws ClassCastException unless the state already holds a Boolean.
            24, 26 -> { state.value = !(state.value as Boolean) }
            5, 9, 14, 15, 16 -> { state.value = true }
            0, 7, 10, 20, 21, 22, 23, 25 -> { state.value = null }
            // Kind 1 saves only the acknowledgement hash. Kind 2 also sets the hidden flag. Both
            // clear the text afterwards.
            1 -> {
                val dir = LocalCache.cacheDir
                val hash = (state.value as String).hashCode()
                // If prefs is null, the safe calls skip the write, but the state is still cleared.
                LocalCache.prefs?.edit()?.putInt("pref_remote_announcement_ack_hash", hash)?.apply()
                state.value = ""
            }
            2 -> {
                val dir = LocalCache.cacheDir
                val hash = (state.value as String).hashCode()
                LocalCache.prefs?.edit()?.putInt("pref_remote_announcement_ack_hash", hash)?.apply()
                LocalCache.prefs?.edit()?.putBoolean("pref_remote_announcement_hidden", true)?.apply()
                state.value = ""
            }
            27, 28 -> { val unused = thumbCache; state.value = null }
            else -> { state.value = false }
        }
        return Unit
    }
}
