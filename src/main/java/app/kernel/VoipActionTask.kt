package app.kernel

import com.tencent.wechat.alita.interfaces.VoipManager

/**
 * 通话相关的后台任务：0 为接听，其他为取消呼叫后的超时处理
 */
class VoipActionTask(
    val manager: VoipManager?,
    val action: Int // 0: 接听, 其他: 取消超时处理
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val vm = manager!!
                try {
                    vm.accept(true)
                    AlitaKernel.initFlag.set(true)
                    AlitaKernel.addLog("AlitaKernel", "📞 已向内核提交接听指令", false)
                } catch (e: Throwable) {
                    AlitaKernel.acceptGuard.set(false)
                    AlitaKernel.addLog("AlitaKernel", "📞 接听指令提交失败: ${e.message}", true)
                }
            }

            else -> {
                try {
                    // 1200ms 后仍未进入 Dialing，直接发送取消
                    Thread.sleep(1200)
                    if (AlitaKernel.cancelPending) {
                        AlitaKernel.cancelPending = false
                        AlitaKernel.addLog("AlitaKernel", "📞 超时未进入 Dialing，直接发送取消", false)
                        if (manager != null) {
                            try { manager.cancelCall() } catch (_: Throwable) {}
                        }
                    }

                    // 再等待 3 秒后结束本地通话会话
                    Thread.sleep(3000)
                } catch (_: Throwable) {}
                AlitaKernel.stopVoipSession()
            }
        }
    }
}
