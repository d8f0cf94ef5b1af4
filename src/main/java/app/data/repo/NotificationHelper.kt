package app.data.repo

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.media.MediaPlayer
import android.media.Ringtone
import android.os.Build
import android.os.Environment
import android.os.Vibrator
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import app.kernel.AlitaKernel
import app.notify.NotificationChannels
import app.voice2.ShizukuShell
import app.voice2.kernelLogReport
import app.voice2.recognitionReport
import app.voice2.settingsReport
import app.voice2.userReport
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.R
import com.brinorex.wxkids.data.model.LogEntry
import com.brinorex.wxkids.service.VoipActionReceiver
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Process-wide notification state and helpers: the notification channels, which chat is on
 * screen, whether the app is in the foreground, the incoming-call ringtone objects, plus the
 * size formatting and file saving used by the log export.
 */
object NotificationHelper {

    /** Id of the incoming-call notification; VoipActionReceiver cancels the same id. */
    private const val CALL_NOTIFICATION_ID = 0x564F4950

    /** Id of the friend-request notification. */
    private const val FRIEND_REQUEST_NOTIFICATION_ID = 0x46524E44

    /** Set by [initialize]; null until the application has started. */
    @Volatile
    var notificationManager: NotificationManager? = null

    /**
     * True while MainActivity is resumed. Message polling runs, the keep-alive wake lock is
     * released and incoming calls show no system overlay while it is set.
     */
    @Volatile
    var foregroundState: Boolean = false

    /** Username of the chat on screen, "" when no chat is open. */
    @Volatile
    var currentChatUser: String = ""

    /** Incoming-call ringtone player, ringtone and vibrator, kept so that any caller can stop them. */
    @Volatile
    var mediaPlayer: MediaPlayer? = null

    @Volatile
    var ringtone: Ringtone? = null

    @Volatile
    var vibrator: Vibrator? = null

    /**
     * Keeps the notification manager and registers the message and call channels that the
     * kernel callbacks post to. Channel settings only apply on first registration.
     */
    fun initialize(context: Context) {
        val nm = context.applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        notificationManager = nm

        val messages = NotificationChannels.createMessagesChannel()
        NotificationChannels.setMessagesDescription(messages)
        NotificationChannels.enableBadge(messages)
        NotificationChannels.enableLights(messages)
        NotificationChannels.enableVibration(messages)
        nm.createNotificationChannel(messages)

        val silent = NotificationChannels.createSilentMessagesChannel()
        NotificationChannels.setSilentMessagesDescription(silent)
        NotificationChannels.disableSound(silent)
        NotificationChannels.disableVibration(silent)
        NotificationChannels.disableLights(silent)
        nm.createNotificationChannel(silent)

        val incoming = NotificationChannels.createIncomingCallChannel()
        NotificationChannels.setIncomingCallDescription(incoming)
        NotificationChannels.enableVibration(incoming)
        nm.createNotificationChannel(incoming)
    }

    /** Removes every notification the app has posted. */
    @JvmStatic
    fun clear(context: Context) {
        val nm = notificationManager
            ?: context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        nm?.cancelAll()
    }

    /**
     * Posts the incoming-call notification for [fromUser]: tapping opens MainActivity, answering
     * and rejecting go to VoipActionReceiver (ACCEPT and REJECT).
     */
    fun showCallNotification(context: Context, fromUser: String) {
        val nm = notificationManager
            ?: context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return
        val name = AlitaKernel.getContactDisplayName(fromUser).ifBlank { fromUser }

        val answer = Intent(context, VoipActionReceiver::class.java).apply {
            action = "com.brinorex.wxkids.voip.ACCEPT"
        }
        val answerIntent = PendingIntent.getBroadcast(
            context, CALL_NOTIFICATION_ID, answer,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val open = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val openIntent = PendingIntent.getActivity(
            context, CALL_NOTIFICATION_ID + 1, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val reject = Intent(context, VoipActionReceiver::class.java).apply {
            action = "com.brinorex.wxkids.voip.REJECT"
        }
        val rejectIntent = PendingIntent.getBroadcast(
            context, CALL_NOTIFICATION_ID, reject,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, "wechat_voip_incoming_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(name)
            .setContentText("邀请你进行通话")
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setAutoCancel(true)
            .setContentIntent(openIntent)
            .setFullScreenIntent(openIntent, true)
            .addAction(0, "接听", answerIntent)
            .addAction(0, "拒绝", rejectIntent)
        nm.notify(CALL_NOTIFICATION_ID, builder.build())
    }

    /** Posts a notification for a new friend request; tapping it opens the add-friend screen. */
    fun showFriendRequestNotification(context: Context, displayName: String, content: String) {
        val nm = notificationManager
            ?: context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("EXTRA_OPEN_ADD_FRIEND", true)
        }
        val pendingIntent = PendingIntent.getActivity(
            context, FRIEND_REQUEST_NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, "wechat_messages_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("新的朋友：$displayName")
            .setContentText(content.ifBlank { "请求添加你为朋友" })
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        nm.notify(FRIEND_REQUEST_NOTIFICATION_ID, builder.build())
    }

    /** Crops [bitmap] to a centred circle, for avatar large icons. */
    fun toRoundBitmap(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = android.graphics.Matrix()
        matrix.setTranslate(-(bitmap.width - size) / 2f, -(bitmap.height - size) / 2f)
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        return output
    }

    /** True when the Shizuku service answers and this app holds its permission. */
    fun hasPermission(): Boolean = ShizukuShell.isShizukuGranted

    /** Human-readable size: B below 1 KB, then KB / MB with one decimal, GB with two. */
    fun formatSize(bytes: Long): String {
        val kb = 1024.0
        return when {
            bytes < 1024L -> "$bytes B"
            bytes < 1024L * 1024L -> String.format(Locale.US, "%.1f KB", bytes / kb)
            bytes < 1024L * 1024L * 1024L -> String.format(Locale.US, "%.1f MB", bytes / (kb * kb))
            else -> String.format(Locale.US, "%.2f GB", bytes / (kb * kb * kb))
        }
    }

    /** The value, or "-" when it is null or blank. */
    fun orDash(value: String?): String = if (value.isNullOrBlank()) "-" else value

    /** "开启" for true, "关闭" for false, as the diagnostic report prints switches. */
    fun enabledText(enabled: Boolean): String = if (enabled) "开启" else "关闭"

    /**
     * Masks the middle of an account id for the diagnostic report: the first three and the last
     * two characters stay. Short values keep only their first character; blank gives "-".
     */
    fun maskSensitive(value: String?): String {
        if (value.isNullOrBlank()) return "-"
        if (value.length <= 5) return value.take(1) + "***"
        return value.take(3) + "***" + value.takeLast(2)
    }

    /**
     * Deletes everything under the app's cache directories (internal and external) and returns
     * the number of bytes freed. Files that can't be deleted are left and not counted.
     */
    fun clearAppCache(context: Context): Long {
        var freed = 0L
        fun sweep(dir: File?) {
            val children = dir?.listFiles() ?: return
            for (f in children) {
                if (f.isDirectory) {
                    sweep(f)
                    f.delete()
                } else {
                    val len = f.length()
                    if (f.delete()) freed += len
                }
            }
        }
        sweep(context.cacheDir)
        sweep(context.externalCacheDir)
        return freed
    }

    /**
     * The full text of an exported log: a header naming the file, then the settings, account,
     * voice-recognition and kernel-log sections, then the entries from [logSource].
     */
    fun buildLogBody(
        context: Context,
        fileName: String,
        now: Date,
        path: String,
        logSource: (Int) -> List<LogEntry>
    ): String {
        val sb = StringBuilder()
        sb.append("==================== WearWX 运行日志 ====================\n")
        sb.append("文件: ").append(fileName).append('\n')
        sb.append("路径: ").append(path).append('\n')
        sb.append("时间: ")
            .append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now))
            .append('\n')
        sb.append("包名: ").append(context.packageName).append('\n')
        sb.append("设备: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
        sb.append("系统: Android ").append(Build.VERSION.RELEASE)
            .append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
        sb.append("\n--- 设置 ---\n").append(settingsReport())
        sb.append("\n--- 账号 ---\n").append(userReport())
        sb.append("\n--- 语音转文字 ---\n").append(recognitionReport())
        sb.append("\n--- 内核日志 ---\n").append(kernelLogReport())
        val entries = logSource(4000)
        sb.append("\n--- 界面日志 ---\n")
        if (entries.isEmpty()) {
            sb.append("(暂无)\n")
        } else {
            for (e in entries) {
                sb.append(e.timeText).append("  ").append(if (e.isError) "E" else "I")
                    .append("/").append(e.tag).append(": ").append(e.message).append('\n')
            }
        }
        return sb.toString()
    }

    /**
     * Writes [bytes] to Download/WearWX/[fileName] through MediaStore (API 29 and up) and returns
     * the path shown to the user. Throws when the entry can't be created or written.
     */
    fun saveToDownloads(context: Context, fileName: String, bytes: ByteArray): String {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/WearWX")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("MediaStore insert failed")
        val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("no output stream")
        out.use { it.write(bytes) }
        return "/storage/emulated/0/Download/WearWX/$fileName"
    }

    /** Writes [bytes] to the public Download/WearWX folder directly (API 28 and below). */
    fun saveToLegacyDownloads(fileName: String, bytes: ByteArray): String {
        @Suppress("DEPRECATION")
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "WearWX"
        )
        if (!dir.exists()) dir.mkdirs()
        val target = File(dir, fileName)
        FileOutputStream(target).use { it.write(bytes) }
        return target.absolutePath
    }

    /** Records the outcome of a log export in the kernel log. */
    fun recordSave(message: String, isError: Boolean) {
        AlitaKernel.addLog("LogExporter", message, isError)
    }
}
