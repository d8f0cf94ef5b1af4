/*
 * Builds plain-text diagnostic sections (app settings, the current user and session, voice
 * transcription states, kernel log entries) and detects OPPO/OnePlus ROMs. Each builder reads live
 * global state from AppSettings, AlitaKernel or VoiceTranscriber at the moment it is called, so
 * every call gives a fresh snapshot, and the builders share no state with each other. Output uses
 * padded labels, one item per line, and the guarded reads turn failures into report text instead
 * of throwing. Outside this file the private builders are reachable only through the public
 * function-typed values below.
 */
package app.voice2

import android.os.Build
import app.data.repo.NotificationHelper
import app.kernel.AlitaKernel
import app.voice.TranscribeFailure
import app.voice.TranscribeSuccess
import app.voice.VoiceTranscriber
import app.voice.VoiceTranscriptPending
import app.voice.VoiceTranscriptRecognizing
import app.voice.VoiceTranscriptState
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.LogEntry
import com.brinorex.wxkids.data.model.UserInfo
import java.util.Locale

/**
 * Function references expose the private builders as values; callers run a report with
 * settingsReport() and get a newly built string each time.
 */
val settingsReport: () -> String = ::buildSettingsReport

val userReport: () -> String = ::buildUserReport

val recognitionReport: () -> String = ::buildRecognitionReport

val kernelLogReport: () -> String = ::buildKernelLogReport

val oppoCheck: () -> Boolean = ::checkOppo

/** 判断是否为 OPPO / OnePlus (ColorOS) 设备：先看设备标识中的品牌关键词，再查 ROM 系统属性。 */
private fun checkOppo(): Boolean {
    try {
        // Joins manufacturer, brand, device and hardware into one lowercase string, with null
        // fields as empty, so a single substring search covers all four identifiers.
        val fingerprint = listOf(
            Build.MANUFACTURER ?: "",
            Build.BRAND ?: "",
            Build.DEVICE ?: "",
            Build.HARDWARE ?: ""
        ).joinToString(" ").lowercase(Locale.ROOT)
        for (keyword in CloudNotifyHelper.BRAND_KEYWORDS) {
            // The ignoreCase flag is false, so the match is exact against the lowercased
            // fingerprint; keywords only hit if they are lowercase too.
            if (fingerprint.contains(keyword, false)) {
                return true
            }
        }
        // Reached only when no brand keyword matched; any one of these ROM version properties
        // having a non-blank value counts as an OPPO-family ROM.
        val keys = listOf("ro.build.version.opporom", "ro.build.version.oplusrom", "ro.oppo.version", "ro.oplus.version")
        for (key in keys) {
            // SystemProperties 是隐藏 API，只能通过反射读取
            val value = (try {
                val method = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                method.invoke(null, key) as? String
            } catch (th: Throwable) {
                null
            }) ?: ""
            if (!value.isBlank()) {
                return true
            }
        }
    } catch (th2: Throwable) {
    }
    // Also reached when the outer catch swallows an unexpected error, so detection failures read
    // as "not OPPO".
    return false
}

private fun buildSettingsReport(): String {
    val sb = StringBuilder()
    // The scale factor becomes a whole percentage, e.g. 1.25 gives 125%.
    sb.append("显示缩放          : " + Math.round(AppSettings.displayScale * 100) + "%").append('\n')
        .append("前台常驻保活      : ").append(NotificationHelper.enabledText(AppSettings.isForegroundKeepAliveEnabled)).append('\n')
        .append("消息通知          : ").append(NotificationHelper.enabledText(AppSettings.isNotificationEnabled)).append('\n')
        .append("通知显示消息内容  : ").append(NotificationHelper.enabledText(AppSettings.showNotificationContent)).append('\n')
        .append("发送后返回聊天    : ").append(NotificationHelper.enabledText(AppSettings.autoBackAfterSend)).append('\n')
        .append("文字回复弹键盘    : ").append(NotificationHelper.enabledText(AppSettings.autoFocusInput)).append('\n')
        .append("语音自动转文字    : ").append(NotificationHelper.enabledText(AppSettings.autoVoiceTranscribe)).append('\n')
        .append("视频手动下载      : ").append(NotificationHelper.enabledText(AppSettings.manualVideoDownload)).append('\n')
        .append("OPPO 云通知       : ").append(NotificationHelper.enabledText(AppSettings.oppoCloudNotification)).append('\n')
        .append("公告已隐藏        : ").append(NotificationHelper.enabledText(AppSettings.isAnnouncementHidden)).append('\n')
    val receiveQrPath = AppSettings.receiveQrPath
    // An unset path shows as a placeholder, so a blank line is never printed for this field.
    sb.append("收款码路径        : ").append(if (receiveQrPath.isBlank()) "(未设置)" else receiveQrPath).append('\n')
    return sb.toString()
}

private fun buildUserReport(): String {
    val sb = StringBuilder()
    val user: UserInfo = AlitaKernel.currentUser2
    sb.append("已初始化  : ").append(AlitaKernel.initialized).append('\n')
    sb.append("登录状态  : ").append(if (user.isLoggedIn) "已登录" else "未登录").append('\n')
    // Account name and alias go through masking while the nickname is printed as is.
    sb.append("账号      : ").append(NotificationHelper.maskSensitive(user.username)).append('\n')
    val nickname = user.nickname
    sb.append("昵称      : ").append(if (nickname.isBlank()) "(空)" else nickname).append('\n')
    sb.append("微信号    : ").append(NotificationHelper.maskSensitive(user.alias)).append('\n')
    sb.append("通话进行中: ").append(NotificationHelper.enabledText(AlitaKernel.isAccepted)).append('\n')
    // Loading conversations may throw; the failure message is written in place of the count and
    // the rest of the report is still returned.
    try {
        val count = AlitaKernel.loadConversations().size
        sb.append("会话数    : ").append(count).append('\n')
    } catch (th: Throwable) {
        sb.append("会话数    : 读取失败 ").append(th.message).append('\n')
    }
    return sb.toString()
}

private fun buildRecognitionReport(): String {
    val sb = StringBuilder()
    // Falls back to an empty map if reading the transcription state fails, which yields a report
    // of zero records.
    val results: Map<Long, VoiceTranscriptState> = try {
        VoiceTranscriber.scope.value
    } catch (th: Throwable) {
        emptyMap()
    }
    var successCount = 0
    var recognizingCount = 0
    var queuedCount = 0
    var failedCount = 0
    val recentFailures = ArrayList<String>()
    for ((msgId, state) in results) {
        when (state) {
            is TranscribeSuccess -> successCount++
            is VoiceTranscriptRecognizing -> recognizingCount++
            is VoiceTranscriptPending -> queuedCount++
            is TranscribeFailure -> {
                failedCount++
                if (recentFailures.size < 8) {
                    recentFailures.add("msg=" + msgId + " 原因=" + state.reason)
                }
            }
            else -> {}
        }
    }
    sb.append("本进程识别记录: 共 " + results.size + " 条（成功 " + successCount + " / 识别中 " + recognizingCount
        + " / 排队 " + queuedCount + " / 失败 " + failedCount + "）").append('\n')
    if (recentFailures.isEmpty()) {
        sb.append("最近失败      : 无\n")
    } else {
        sb.append("最近失败      :\n")
        for (failure in recentFailures) {
            sb.append("  - " + failure).append('\n')
        }
    }
    return sb.toString()
}

private fun buildKernelLogReport(): String {
    val sb = StringBuilder()
    val logs: List<LogEntry> = try {
        // Copies the entries into a list first so the count, trimming and filtering all work on
        // one snapshot.
        AlitaKernel.listeners2.toList()
    } catch (th: Throwable) {
        sb.append("(读取内核日志失败：" + th.message + ")").append('\n')
        // On failure the report holds only the error line; nothing else is attempted.
        return sb.toString()
    }
    if (logs.isEmpty()) {
        sb.append("(暂无内核日志)\n")
    } else {
        // The header's error count covers all entries, while the error tail below uses only the
        // shown ones.
        val errorCount = logs.count { it.isError }
        sb.append("共 " + logs.size + " 条（错误 " + errorCount + " 条），格式：时间 级别/标签: 内容")
        sb.append("\n\n")
        // Keeps the newest 4000 entries: with 4500 entries, the first 500 are dropped and a notice
        // line is added.
        val shown = if (logs.size > 4000) logs.takeLast(4000) else logs
        if (logs.size > 4000) {
            sb.append("...（只保留最近 4000 条）...\n\n")
        }
        for (entry in shown) {
            val level = if (entry.isError) "E" else "I"
            sb.append(entry.timeText + "  " + level + "/" + entry.tag + ": " + entry.message).append('\n')
        }
        val errors = shown.filter { it.isError }
        if (errors.isNotEmpty()) {
            sb.append("\n--- 最近 10 条错误 ---\n")
            // Repeats up to the last 10 errors of the shown entries, without a level letter, so
            // they can be found without scanning the full list.
            for (entry in errors.takeLast(10)) {
                sb.append(entry.timeText + "  " + entry.tag + ": " + entry.message).append('\n')
            }
        }
    }
    return sb.toString()
}
