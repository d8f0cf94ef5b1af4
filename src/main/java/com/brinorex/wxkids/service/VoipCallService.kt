/*
 * Keeps a silent, ongoing foreground notification up during a call, and tapping it reopens
 * MainActivity. All setup happens in onCreate: register the channel, build the notification, then
 * promote the service to the foreground. onStartCommand does no work per intent, and onDestroy
 * removes the notification. The class keeps no state of its own.
 */
package com.brinorex.wxkids.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.compat.ForegroundStarter
import app.notify.NotificationChannels
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.R

/**
 * VoIP 通话常驻服务
 * 说明：
 * - 通话期间以前台通知常驻，点击通知返回通话界面。
 */
class VoipCallService : Service() {

    override fun onBind(
        intent: Intent?
    ): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // 1️⃣ 创建通道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (nm != null) {
                NotificationChannels.noOp()
                val ch = NotificationChannels.createVoipChannel()
                NotificationChannels.setVoipDescription(ch)
                // Sound and vibration are turned off on the channel, which matches setSilent on
                // the notification.
                NotificationChannels.disableSound(ch)
                NotificationChannels.disableVibration(ch)
                NotificationChannels.disableBadge(ch)

                nm.createNotificationChannel(ch)
            }
        }

        // 2️⃣ 启动前台通知
        val chId = "wechat_voip_channel"
        val notification = NotificationCompat.Builder(this, chId).apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle("微信通话进行中")
            setContentText("点击返回通话界面")
            setPriority(-1)
            // "call" is the value of the standard call notification category.
            setCategory("call")
            setOngoing(true)
            setSilent(true)

            val intent = Intent(
                this@VoipCallService,
                MainActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            setContentIntent(PendingIntent.getActivity(
                this@VoipCallService,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ))
        }.build()

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // From API 29 onward, ForegroundStarter handles the promotion. Older versions use
                // the fixed id directly.
                ForegroundStarter.startCall(
                    this,
                    notification
                )
            } else {
                startForeground(0x564F4950, notification)
            }

        } catch (_: Throwable) {
            // If the promotion fails, the service stops itself instead of running without a
            // notification.
            stopSelf()
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // START_NOT_STICKY means the system does not recreate this service if it is killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        try {
            // The notification is removed before super.onDestroy runs, and any error from the
            // removal is ignored.
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (_: Throwable) {}
        super.onDestroy()
    }
}
