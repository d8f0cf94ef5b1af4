/*
 * Wraps one write of a captured DeviceMedia into a state holder as a no-argument callback; both
 * kind branches store the same value.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

private class SetStateAction(
    private val kind: Int,
    private val value: DeviceMedia,
    private val state: MutableState<DeviceMedia>
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = value
            else -> state.value = value
        }
    }
}
