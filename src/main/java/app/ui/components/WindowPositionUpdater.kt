package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

/**
 * Stores a layout's position in the window into a state.
 */
class WindowPositionUpdater(
    private val positionState: androidx.compose.runtime.MutableState<Offset>
) : (LayoutCoordinates) -> Unit {
    /**
     * Each call overwrites the state, so readers see only the latest position, in window pixels.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        positionState.value = coordinates.positionInWindow()
    }
}
