/*
 * If the controller is preparing, waits 15 s and shows a timeout error only when it is still
 * preparing then.
 */
package app.ui.components

import kotlinx.coroutines.delay

class VideoLoadTimeoutWatcher(
    private val state: VideoPlayerController,
) {
    suspend fun watch() {
        if (state.getPhase() != LoadState.PREPARING) {
            return
        }
        delay(15000L)
        if (state.getPhase() == LoadState.PREPARING) {
            state.showError("视频加载超时，请重试")
        }
    }
}
