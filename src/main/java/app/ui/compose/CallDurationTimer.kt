/*
 * Counts call seconds into the shared state and keeps looping until the calling coroutine is
 * cancelled.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import com.brinorex.wxkids.data.model.VoipCallStatus
import kotlinx.coroutines.delay

/** 通话计时器：仅 TALKING 状态计时，每秒 +1 */
suspend fun CallDurationTimer(status: VoipCallStatus, state: MutableIntState) {
    if (status != VoipCallStatus.TALKING) {
        return
    }
    var i = 0
    while (true) {
        // 启动每秒计时循环。
        state.intValue = i
        delay(1000)
        // Continues from whatever the state holds, so if the state is set to 0 during the delay,
        // the next tick writes 1.
        i = state.intValue + 1
    }
}
