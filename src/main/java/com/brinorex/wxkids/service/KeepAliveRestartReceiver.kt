/*
 * Handles the restart alarm, boot and package-replaced broadcasts, and the watchdog alarm by
 * starting the keep-alive service through AppHelper, but only while the foreground keep-alive
 * setting is on. The restart alarm returns right after starting the service. The system broadcasts
 * and the watchdog fall through to the end, which schedules the next watchdog alarm. The watchdog
 * reads KeepAliveService.isRunning to decide whether a restart is needed, and it also triggers a
 * conversation sync.
 */
package com.brinorex.wxkids.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.cache.LocalCache
import app.keepalive.KeepAliveHelper
import app.kernel.AlitaKernel
import app.util.AppHelper

/**
 * 重启接收器 & 系统广播接收器
 * 合并后台复活事件：
 * 1. 保活重启闹钟 / 开机等系统广播：重启保活服务
 * 2. WATCHDOG：看门狗检查保活服务是否存活
 */
class KeepAliveRestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a null action ends the call with no work.
        val action = intent?.action ?: return

        // 只有开启了前台保活设置，才参与后台复活任务
        if (!LocalCache.isForegroundKeepAlive()) return

        when (action) {
            "com.brinorex.wxkids.ACTION_KEEPALIVE_RESTART" -> {
                AlitaKernel.addLog("KeepAliveRestart", "🔁 执行保活服务重启闹钟", false)
                val isRunning = KeepAliveService.isRunning
                AppHelper.startKeepAliveService(context)
                // Returning here skips the scheduleWatchdog call at the end, so this path does not
                // reschedule the watchdog.
                return
            }
            // The two QUICKBOOT actions are boot broadcasts sent by some devices in place of
            // BOOT_COMPLETED.
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON" -> {
                AlitaKernel.addLog("KeepAliveRestart", "🔁 收到系统广播($action)，重启后台保活", false)
                val isRunning = KeepAliveService.isRunning
                AppHelper.startKeepAliveService(context)
            }
            "com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG" -> {
                val isRunning = KeepAliveService.isRunning
                // The service is only restarted when the companion flag is false.
                if (!KeepAliveService.isRunning) {
                    AlitaKernel.addLog("KeepAliveRestart", "⏰ 看门狗发现保活服务已停止，重新拉起", false)
                    AppHelper.startKeepAliveService(context)
                }
                // Any Throwable from the sync is swallowed, so the watchdog reschedule below still
                // runs.
                try {
                    AlitaKernel.syncConversations(false)
                } catch (_: Throwable) {}
            }
            else -> return
        }

        // 系统广播和看门狗触发后补排一次看门狗闹钟
        KeepAliveHelper.scheduleWatchdog(context)
    }
}
