/*
 * Drives the pay-code screen for as long as its coroutine lives. The receive direction only clears
 * the feedback text. The pay direction starts the kernel's message polling, fetches a binding code
 * or a pay code, and then loops forever refreshing state; only cancellation, raised from delay,
 * ends it.
 */
package app.ui.compose

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.kernel.AlitaKernel
import app.util.AppHelper

/**
 * 在收款/付款界面打开期间轮询付款数据。
 *
 * @param direction 收款/付款方向；收款方向只清空提示后返回。
 */
internal suspend fun pollPayment(
    direction: TransferDirection,
    feedbackState: MutableState<String>,
    bindingCodeState: MutableState<String>,
    payCodeState: MutableState<String>,
    pollingStartState: MutableLongState,
    pollingActiveState: MutableState<Boolean>,
    qrRequestState: MutableState<Boolean>,
) {
    if (direction == TransferDirection.RECEIVE) {
        feedbackState.value = ""
        return
    }
    feedbackState.value = "正在获取付款码…"
    try {
        // A failure to start polling is logged and ignored, so the screen still goes on to fetch
        // codes.
        AlitaKernel.wxcodepayManager?.startPollingMessage()
    } catch (t: Throwable) {
        AppHelper.logWarning("开启收付款轮询失败: ", t.message, "AlitaKernel")
    }
    if (AlitaKernel.bindingPending) {
        // Any exception while fetching the binding code leaves it empty.
        bindingCodeState.value = try { AlitaKernel.wxcodepayManager?.getBindingCode().orEmpty() } catch (t: Throwable) { "" }
        AlitaKernel.refreshBindState()
        feedbackState.value = "正在等待家长扫码"
    } else {
        AlitaKernel.syncWxpayState()
        payCodeState.value = AlitaKernel.showPayCode()
        pollingStartState.longValue = AlitaKernel.lastSyncStartTime
        AlitaKernel.refreshPayBalance()
        feedbackState.value = when (isPayCodeReady(payCodeState.value)) {
            true -> "请让商家扫描"
            else -> "尚未绑定微信支付"
        }
        // With no usable pay code, checkBindState is given a callback holding the polling flag,
        // pay code and feedback states.
        if (!isPayCodeReady(payCodeState.value)) {
            AlitaKernel.checkBindState(PollCallbackLambda(pollingActiveState, payCodeState, feedbackState, 0))
        }
    }
    // Never reset, so fast retries total at most 6 for the whole call: 6 × 1.5 s = 9 s.
    var retryCount = 0
    while (true) {
        when {
            !AlitaKernel.bindingPending && (pollingActiveState.value || d3.r_2.P(bindingCodeState.value)) -> {
                // 扫码模式下还没有付款码时，前 6 轮每 1.5 秒刷新一次，之后按 30 秒（扫码模式）或 10 秒的间隔刷新。
                val refreshing = pollingActiveState.value && !isPayCodeReady(payCodeState.value)
                if (refreshing && retryCount < 6) {
                    retryCount += 1
                    delay(1500L)
                } else {
                    // For example, with polling active and still no code after those 6 tries, each
                    // round waits 30 s. With polling inactive, each round waits 10 s.
                    delay(if (pollingActiveState.value) 30_000L else 10_000L)
                }
                AlitaKernel.syncWxpayState()
                if (pollingActiveState.value && !isPayCodeReady(payCodeState.value)) {
                    val code = AlitaKernel.showPayCode()
                    // Once a ready code arrives, the binding code is cleared and qrRequestState is
                    // switched off. Later rounds then skip the fast path, because the code now
                    // counts as ready.
                    if (isPayCodeReady(code)) {
                        payCodeState.value = code
                        feedbackState.value = "请让商家扫描"
                        bindingCodeState.value = ""
                        setPollingActive(qrRequestState, false)
                    }
                }
            }
            // 其余情况每 1.5 秒刷新一次绑定状态。
            else -> delay(1500L).also { AlitaKernel.refreshBindState() }
        }
    }
}
