package app.ui.screen

import androidx.compose.runtime.MutableIntState
import com.brinorex.wxkids.data.model.VoipCallStatus
import kotlinx.coroutines.delay

/**
 * Call duration counter — resets to zero and then increments every second while status is [VoipCallStatus.TALKING].
 */
suspend fun CallDurationCounter(status: VoipCallStatus, duration: MutableIntState) {
    // Any other status returns at once and leaves duration unchanged.
    if (status != VoipCallStatus.TALKING) return
    duration.intValue = 0
    // Runs until the coroutine is cancelled. Cancellation surfaces from delay.
    while (true) {
        delay(1000L)
        duration.intValue++
    }
}
