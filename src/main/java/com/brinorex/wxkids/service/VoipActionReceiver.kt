/*
 * Handles the answer and reject buttons on the incoming-call notification. Each button first
 * cancels that notification and then passes the choice to AlitaKernel.
 */
package com.brinorex.wxkids.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.kernel.AlitaKernel
import app.data.repo.NotificationHelper

/**
 * 处理来电通知上的接听 / 拒绝按钮
 */
class VoipActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.brinorex.wxkids.voip.ACCEPT" -> {
                try {
                    val nm = NotificationHelper.notificationManager
                    // This id is the same one VoipCallService uses for its foreground notification
                    // below API 29. Any failure while cancelling is swallowed, so the kernel call
                    // still runs.
                    nm?.cancel(0x564F4950)
                } catch (_: Throwable) {}
                AlitaKernel.acceptCall()
            }
            "com.brinorex.wxkids.voip.REJECT" -> {
                try {
                    val nm = NotificationHelper.notificationManager
                    nm?.cancel(0x564F4950)
                } catch (_: Throwable) {}
                AlitaKernel.rejectVoipCall()
            }
        }
    }
}
