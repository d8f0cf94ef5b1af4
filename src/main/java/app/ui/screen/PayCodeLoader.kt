/*
 * Fetches the payment code once, then polls every 1.5 seconds, writing the status text, code and
 * last sync time into Compose state. While AlitaKernel.running is true, each pass reads the
 * binding state into AlitaKernel.bindState and may notify listeners. Once it is false, a pass
 * resyncs and retries only while the held code is invalid. The loop never returns by itself, so
 * the caller's coroutine must be cancelled to stop it, and that happens at a delay.
 */
package app.ui.screen

import app.ui2.TextComposables
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.tencent.wechat.alita.interfaces.WxcodepayManager
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity
import app.kernel.AlitaKernel
import app.kernel.FlagNotifier
import kotlinx.coroutines.delay

// PayCodeLoader 获取并轮询付款码
suspend fun PayCodeLoader(mode: PaymentMode, statusText: MutableState<String>, payCode: MutableState<String>, lastBindTime: MutableLongState) {
    // Receive mode clears the status and skips all fetching and polling.
    if (mode == PaymentMode.RECEIVE) { // 如果是收款模式
        statusText.value = "" // 状态文本置空
        return // 返回
    }
    statusText.value = "正在获取付款码…" // 状态文本显示正在获取付款码
    AlitaKernel.syncWxcodepayStatus() // 同步微信支付状态
    payCode.value = AlitaKernel.fetchPayCode() // 获取付款码
    lastBindTime.longValue = AlitaKernel.lastSyncTime // 保存最近同步时间
    AlitaKernel.refreshBalance() // 刷新余额
    // The status reflects the code just fetched, so an invalid code shows the not-bound message.
    statusText.value = if (TextComposables.isCodeValid(payCode.value)) "请让商家扫描" else "尚未绑定微信支付" // 根据付款码是否有效，设置状态文本
    delay(1500) // 延迟1.5秒
    while (true) { // 循环获取付款码
        if (AlitaKernel.running) { // 如果正在运行
            val manager: WxcodepayManager? = AlitaKernel.payManager
            if (manager != null) {
                // 获取绑定状态，出错时视为0
                val bindingState: AlitaWxcodepayEntity.WxcodepayBindingState? = try {
                    manager.bindState
                } catch (e: Throwable) {
                    null
                }
                // A null manager result, or an exception while reading it or its number, yields 0.
                AlitaKernel.bindState = if (bindingState != null) {
                    try {
                        bindingState.number
                    } catch (e: Throwable) {
                        0
                    }
                } else {
                    0
                } // 更新绑定状态
                // States 4 and 5 clear running, so later passes take the refetch branch instead of
                // polling the manager.
                if (AlitaKernel.bindState == 4 || AlitaKernel.bindState == 5) AlitaKernel.running = false // 绑定状态为4或5时停止轮询
                val isPayReady = AlitaKernel.bindState == 5 // 绑定状态是否为5
                if (AlitaKernel.listeners.isNotEmpty()) AlitaKernel.mainHandler.post(FlagNotifier(isPayReady, 0)) // 如果有监听器，发送通知
            }
        } else { // 如果没有运行
            AlitaKernel.syncWxcodepayStatus() // 同步微信支付状态
            if (!TextComposables.isCodeValid(payCode.value)) { // 如果当前付款码无效
                val newCode = AlitaKernel.fetchPayCode() // 获取新的付款码
                if (TextComposables.isCodeValid(newCode)) { // 如果新付款码有效
                    payCode.value = newCode // 更新付款码
                    statusText.value = "请让商家扫描" // 状态文本显示请让商家扫描
                }
            }
        }
        delay(1500) // 延迟1.5秒
    }
}
