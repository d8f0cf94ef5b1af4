/*
 * Puts the app in the foreground while it is running, by posting a notification with no content
 * and calling startForeground from onStartCommand. The call screen starts this service in its
 * isOppo branch and stops it when the call ends. onDestroy removes the notification before the
 * service goes away.
 */
package com.tencent.wechatkids.ui.voip

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.tencent.mm.R

class EmptyForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 构建前台服务通知
        val builder = Notification.Builder(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0及以上系统设置Channel
            val appName = getString(R.string.app_name)
            // From Android 8.0 a notification must name a channel, so the app name is used as both
            // the channel id and its visible name; creating a channel that already exists does no
            // harm.
            val channel = NotificationChannel(appName, appName, NotificationManager.IMPORTANCE_DEFAULT)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            builder.setChannelId(appName)
        }
        val notification = builder.build()
        // Runs on every start command with the same id 1, so repeated starts update one
        // notification rather than adding more.
        startForeground(1, notification)
        return super.onStartCommand(intent, flags, startId)
    }

}
