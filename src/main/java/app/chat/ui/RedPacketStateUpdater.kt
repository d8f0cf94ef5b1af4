/*
 * Updates four shared states for a red-packet flow, with kind choosing between selecting a packet
 * message and handling a bind code. Any kind other than 0 treats the argument as a String code.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ChatMessage
import app.kernel.AlitaKernel

/**
 * 红包状态更新器
 *
 * 按 kind 分派到对应的回调
 */
class RedPacketStateUpdater(
    val message: MutableState<Any?>,
    val flag: MutableState<Any?>,
    val loading: MutableState<Any?>,
    val hint: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return onRedPacketSelected(p1 as ChatMessage)
            else -> return onBindCode(p1 as String)
        }
    }

    /**
     * 选中红包消息，并检查内核是否支持领取
     *
     */
    private fun onRedPacketSelected(packet: ChatMessage) {
        message.value = packet
        flag.value = false
        // A non-null wxpay state counts as ready, so loading becomes false and the hint is empty.
        // Otherwise loading stays true and the hint says to claim on the phone.
        val ready = AlitaKernel.getWxpayState() != null
        loading.value = !ready
        hint.value = if (ready) "" else "当前内核未开放红包领取，请在手机上领取"
    }

    /**
     * 收到绑定码后更新提示
     *
     */
    private fun onBindCode(code: String) {
        message.value = false
        flag.value = code
        // A blank code, such as "" or "  ", sets loading to true with a retry hint. Any other code
        // asks a parent to scan.
        val needSms = code.isBlank()
        loading.value = needSms
        hint.value = if (needSms) "请在手机上开通儿童支付后重试" else "请家长用微信扫码完成绑定"
    }

}
