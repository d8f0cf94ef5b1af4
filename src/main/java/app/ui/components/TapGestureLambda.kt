/*
 * Adds tap detection only when enabled. Each tap goes to VideoPlayerCallback, built with state and
 * 2.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.tapGesture(enabled: Boolean, state: VideoPlayerController) {
  if (enabled) {
    detectTapGestures(
      onTap = { VideoPlayerCallback(state, 2)(it) }
    )
  }
}
