package app.notify

import android.os.Handler
import app.kernel.AlitaKernel
import app.kernel.PendingAddContact
import app.keepalive.KeepAliveHelper
import app.log.LogHelper
import app.playback.PlayerHandle
import app.player.PlayerInfoUpdater
import com.brinorex.wxkids.data.model.LogEntry
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.tencent.mars.xlog.c_2
import com.tencent.wechatkids.ui.pay.PayActivity

/**
 * A single Runnable serves several jobs. taskType decides how target is cast, so a mismatched pair
 * throws ClassCastException.
 */
class CallbackDispatchTask(val target: Any, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> (target as PayActivity).showPayCode()
            1 -> {
                for (l in AlitaKernel.listeners) l.onMessageSent((target as PendingAddContact).username, "发送超时，请检查网络后重试", false)
            }
            2 -> {
                for (l in AlitaKernel.listeners) l.onLogReceived(target as LogEntry)
            }
            3 -> {
                for (l in AlitaKernel.listeners) l.onCallStatusChanged(target as VoipCallStatus)
            }
            4 -> {
                for (l in AlitaKernel.listeners) l.onQrStateChanged(target as QrCodeState)
            }
            7 -> {
                val updater = target as PlayerInfoUpdater
                // The lock covers only reading the map reference. Iteration happens outside it.
                val players = synchronized(PlayerInfoUpdater.lock) {
                    updater.players as HashMap<*, *>
                }
                try {
                    for (entry in players.entries) {
                        val key = entry.key as Int
                        val player = entry.value as PlayerHandle
                        // Each value is divided by 1000 and truncated to Int.
                        KeepAliveHelper.downloadProxy.updatePlayerPlayMsg(key, (player.getCurrentPosition() / 1000).toInt(), (player.getDuration() / 1000).toInt(), (player.getBufferedPosition() / 1000).toInt())
                    }
                } catch (e: Throwable) {
                    LogHelper.log("TPListenerManager", "updatePlayerInfo failed, error:" + e.toString())
                } finally {
                    (updater.handler as Handler).postDelayed(updater.updateTask as CallbackDispatchTask, 1000L)
                }
            }
        }
    }
}
