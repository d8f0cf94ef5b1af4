/*
 * Runs a foreground service that keeps the process alive with an ongoing notification. While the
 * app is in the background it also holds a partial CPU wake lock. onCreate registers the channel,
 * posts the notification, sets isRunning, initialises the kernel, takes the wake lock if
 * NotificationHelper does not report foreground, and starts a sync. onStartCommand responds to
 * action strings: the foreground and background actions release or take the lock, while ping and
 * plain starts re-post the notification if it is missing. The stop action tears the service down.
 * onDestroy and onTaskRemoved schedule a restart through KeepAliveHelper while the setting is
 * still on.
 */
package com.brinorex.wxkids.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import app.cache.LocalCache
import app.compat.ForegroundStarter
import app.keepalive.KeepAliveHelper
import app.kernel.AlitaKernel
import app.notify.NotificationChannels
import app.data.repo.NotificationHelper
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.R

/**
 * 后台保活前台服务
 * 说明：
 * - 以前台通知常驻，保持进程存活；
 * - 后台时持有 CPU 唤醒锁，回到前台时释放。
 */
class KeepAliveService : Service() {

    /**
     * Created lazily in acquireWakeLock and then reused. It is not reference counted, so one
     * release undoes any number of acquires.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * True only after startForegroundNotification completes without throwing. It is cleared on
     * destroy and on the stop action. The ping branch and the plain-start branch read it to decide
     * whether to post the notification again.
     */
    @Volatile
    private var foregroundStarted = false

    companion object {
        /**
         * Written only inside this class. KeepAliveRestartReceiver's watchdog reads it to decide
         * whether to start the service again.
         */
        @Volatile
        var isRunning: Boolean = false
            private set
    }

    override fun onCreate() {
        super.onCreate()

        // 1️⃣ 创建通道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (nm != null) {
                NotificationChannels.noOp()
                // The description and the disabled badge, lights, vibration and sound are all
                // applied to the channel object before it is registered with
                // createNotificationChannel below.
                val ch = NotificationChannels.createKeepAliveChannel()
                NotificationChannels.setKeepAliveDescription(ch)
                NotificationChannels.disableBadge(ch)
                NotificationChannels.disableLights(ch)
                NotificationChannels.disableVibration(ch)
                NotificationChannels.disableSound(ch)

                nm.createNotificationChannel(ch)
            }
        }

        // 2️⃣ 立刻启动前台通知
        startForegroundNotification()

        // 3️⃣ 最后初始化内核和唤醒锁
        isRunning = true
        // A failed kernel init is only logged. The service keeps running, and isRunning is already
        // true at this point.
        try {
            AlitaKernel.initKernel(applicationContext)
        } catch (t: Throwable) {
            AlitaKernel.addLog("KeepAliveService", "内核初始化失败: ${t.message}", true)
        }

        // When NotificationHelper.foregroundState is already true, no lock is taken here; it waits for
        // ACTION_KEEPALIVE_BACKGROUND instead.
        if (!NotificationHelper.foregroundState) {
            acquireWakeLock()
        }

        AlitaKernel.addLog("KeepAliveService", "🟢 [前台保活服务] 已启动并进入前台状态", false)

        // ★ 服务启动时立即触发一次同步
        try { AlitaKernel.syncConversations(false) } catch (_: Throwable) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both flags are cleared before any restart is scheduled, so a watchdog alarm that fires
        // in the meantime sees the service as stopped.
        isRunning = false
        foregroundStarted = false
        releaseWakeLock()

        AlitaKernel.addLog("KeepAliveService", "🔴 [前台保活服务] 已停止", false)

        // ★ 设置仍开启保活时安排重启
        if (LocalCache.isForegroundKeepAlive()) {
            // Waits 5 seconds before the restart; onTaskRemoved uses 2 seconds.
            KeepAliveHelper.scheduleRestart(this, 5_000L)
        }

    }

    /**
     * When the system recreates this sticky service, the intent can be null, which leads to the
     * else branch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action

        when (action) {

            "com.brinorex.wxkids.ACTION_KEEPALIVE_FOREGROUND" -> {
                // releaseWakeLock does nothing when the lock is not held, so sending this action
                // repeatedly has no further effect.
                releaseWakeLock()
            }

            "com.brinorex.wxkids.ACTION_KEEPALIVE_BACKGROUND" -> {
                acquireWakeLock()
            }

            "com.brinorex.wxkids.ACTION_KEEPALIVE_PING" -> {
                // The notification is posted again only if no earlier attempt has succeeded.
                if (!foregroundStarted) startForegroundNotification()
                AlitaKernel.addLog("KeepAliveService", "🟢 [前台保活服务] 看门狗续期", false)
            }

            "com.brinorex.wxkids.ACTION_STOP_KEEPALIVE" -> {
                AlitaKernel.addLog("KeepAliveService", "🟡 [前台保活服务] 收到停止指令", false)
                releaseWakeLock()
                // If the keep-alive setting is still on, a later watchdog alarm will see false
                // here and start the service again.
                isRunning = false
                foregroundStarted = false
                try {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                } catch (_: Throwable) {}
                stopSelf()
                // START_NOT_STICKY keeps the system from recreating the service after an explicit
                // stop.
                return START_NOT_STICKY
            }

            else -> {
                // 普通启动，如果前台还没起就补一次
                if (!foregroundStarted) startForegroundNotification()
            }
        }

        // START_STICKY：服务被系统杀掉后由系统重新启动
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // ★ 用户从最近任务列表划走 App 时，安排重启
        AlitaKernel.addLog("KeepAliveService", "🟠 [前台保活服务] 任务被移除，安排重启", false)
        if (LocalCache.isForegroundKeepAlive()) {
            KeepAliveHelper.scheduleRestart(this, 2_000L)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    // ---------------- WakeLock ----------------

    private fun acquireWakeLock() {
        if (wakeLock == null) {
            // If creation fails, wakeLock stays null and the acquire below is skipped. The next
            // call tries to create it again.
            wakeLock = try {
                val pm = getSystemService(POWER_SERVICE) as? PowerManager
                pm?.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "WearWX::KeepAlive"
                )?.apply { setReferenceCounted(false) }
            } catch (_: Throwable) {
                null
            }
        }

        try {
            val lock = wakeLock
            // The isHeld check stops a repeat acquire and a duplicate log line. acquire() is
            // called with no timeout, so the lock stays held until releaseWakeLock runs.
            if (lock != null && !lock.isHeld) {
                lock.acquire()
                AlitaKernel.addLog("KeepAliveService", "🔒 [前台保活服务] 已持有 CPU 唤醒锁",false)
            }
        } catch (t: Throwable) {
            AlitaKernel.addLog("KeepAliveService", "获取唤醒锁失败: ${t.message}", true)
        }
    }

    private fun releaseWakeLock() {
        try {
            val lock = wakeLock
            if (lock != null && lock.isHeld) {
                lock.release()
                AlitaKernel.addLog("KeepAliveService", "🔓 [前台保活服务] 已释放 CPU 唤醒锁",false)
            }
        } catch (_: Throwable) {
        }
    }

    // ---------------- 前台通知 ----------------

    private fun startForegroundNotification() {
        // SINGLE_TOP together with CLEAR_TOP brings an existing MainActivity to the front instead
        // of stacking a new copy.
        val openIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // FLAG_IMMUTABLE is required on recent Android versions, and FLAG_UPDATE_CURRENT reuses
        // the PendingIntent for request code 0.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(
            this,
            "wechat_keepalive_channel"
        ).apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle("WearWX 后台收信中")
            setContentText("后台运行中，正在实时接收消息")
            // -1 is NotificationCompat.PRIORITY_LOW.
            setPriority(-1)
            setOngoing(true)
            setShowWhen(false)
            setContentIntent(pendingIntent)
        }.build()

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // On API 34 and above the service declares the dataSync type. On API 29 to 33 it
                // passes 0.
                val foregroundServiceType =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    } else {
                        0
                    }
                ForegroundStarter.startWithType(
                    this,
                    notification,
                    foregroundServiceType
                )
            } else {
                // Below API 29 the notification is posted with the fixed id 10001.
                startForeground(
                    10001,
                    notification
                )
            }
            // This is reached only if no exception was thrown. A failure leaves the flag false so
            // that a ping or a plain start will retry.
            foregroundStarted = true
        } catch (t: Throwable) {
            AlitaKernel.addLog("KeepAliveService", "启动前台通知失败: ${t.message}", true)
            foregroundStarted = false
        }
    }
}
