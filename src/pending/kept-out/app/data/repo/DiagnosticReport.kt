/*
 * Builds plain-text diagnostic sections; each instance picks its section by kind: 0 for settings,
 * 1 for account and kernel state, 2 for the voice-transcription tally, and anything else for the
 * kernel log dump. The companion holds one shared instance per section. invoke reads AppSettings,
 * AlitaKernel and VoiceTranscriber when it is called, so each call reflects the state at that
 * moment. Each section is returned as newline-terminated lines, ready to be concatenated with the
 * others.
 */
package app.data.repo

import app.functions.VoidAction
import app.kernel.AlitaKernel
import app.voice.Failed
import app.voice.Queued
import app.voice.Recognizing
import app.voice.Success
import app.voice.TranscriptionState
import app.voice.VoiceTranscriber
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.LogEntry

class DiagnosticReport(private val kind: Int) : VoidAction {

    /**
     * Kind 3 has no branch of its own and is handled by the else branch, the kernel log dump.
     */
    companion object {
        val settingsReport = DiagnosticReport(0)
        val accountReport = DiagnosticReport(1)
        val recognitionReport = DiagnosticReport(2)
        val kernelLogReport = DiagnosticReport(3)
    }

    override operator fun invoke(): String {
        when (kind) {
            0 -> {
                val st = AppSettings
                val sb = StringBuilder()
                // The scale is shown as a rounded percentage; for example, 1.25 becomes 125%.
                sb.append("显示缩放          : ").append(Math.round(st.displayScale * 100)).append("%").append('\n')
                sb.append("前台常驻保活      : ").append(if (st.isForegroundKeepAliveEnabled) "开启" else "关闭").append('\n')
                sb.append("消息通知          : ").append(if (st.isNotificationEnabled) "开启" else "关闭").append('\n')
                sb.append("通知显示消息内容  : ").append(if (st.showNotificationContent) "开启" else "关闭").append('\n')
                sb.append("发送后返回聊天    : ").append(if (st.autoBackAfterSend) "开启" else "关闭").append('\n')
                sb.append("文字回复弹键盘    : ").append(if (st.autoFocusInput) "开启" else "关闭").append('\n')
                sb.append("语音自动转文字    : ").append(if (st.autoVoiceTranscribe) "开启" else "关闭").append('\n')
                sb.append("视频手动下载      : ").append(if (st.manualVideoDownload) "开启" else "关闭").append('\n')
                sb.append("公告已隐藏        : ").append(if (st.isAnnouncementHidden) "开启" else "关闭").append('\n')
                val receiveQrPath = st.receiveQrPath
                // A blank path is shown as a placeholder, so the line is never empty.
                sb.append("收款码路径        : ").append(if (receiveQrPath.isBlank()) "(未设置)" else receiveQrPath)
                sb.append('\n')
                return sb.toString()
            }
            1 -> {
                val k = AlitaKernel
                val u = k.currentUser
                val sb = StringBuilder()
                sb.append("已初始化  : ").append(AlitaKernel.initCompleted).append('\n')
                sb.append("登录状态  : ").append(if (u.isLoggedIn) "已登录" else "未登录").append('\n')
                sb.append("账号      : ").append(NotificationHelper.orDash(u.username)).append('\n')
                val nick = u.nickname
                sb.append("昵称      : ").append(if (nick.isBlank()) "(空)" else nick).append('\n')
                sb.append("微信号    : ").append(NotificationHelper.orDash(u.alias)).append('\n')
                // This line reports AlitaKernel.backgroundMode.
                sb.append("通话进行中: ").append(if (AlitaKernel.backgroundMode) "开启" else "关闭").append('\n')
                // Loading conversations may throw; the catch keeps the rest of the section and
                // writes the error message where the count would go.
                try {
                    val conversations = k.loadConversations()
                    sb.append("会话数    : ").append(conversations.size).append('\n')
                } catch (t: Throwable) {
                    sb.append("会话数    : 读取失败 ").append(t.message).append('\n')
                }
                return sb.toString()
            }
            2 -> {
                var results: Map<Long, TranscriptionState?>
                // If reading the flow value fails, or the value isn't a Map, the section falls
                // back to an empty map and reports zero records.
                try {
                    val f = VoiceTranscriber.scope.results
                    val v = f.value
                    results = v as Map<Long, TranscriptionState?>
                } catch (t: Throwable) {
                    results = emptyMap()
                }
                var success = 0
                var recognizing = 0
                var queued = 0
                var failed = 0
                val failedSamples = mutableListOf<String?>()
                // Only four state types are tallied. Null or other states count toward
                // results.size but toward none of the four numbers, so the total can exceed their
                // sum.
                for (kv in results.entries) {
                    val id = (kv.key as Number).toLong()
                    val st = kv.value
                    when (st) {
                        is Success -> success++
                        is Recognizing -> recognizing++
                        is Queued -> queued++
                        is Failed -> {
                            failed++
                            if (failedSamples.size < 8) {
                                failedSamples.add("msg=" + id + " 原因=" + st.reason)
                            }
                        }
                    }
                }
                val sb = StringBuilder()
                sb.append("本进程识别记录: 共 ").append(results.size)
                    .append(" 条（成功 ").append(success)
                    .append(" / 识别中 ").append(recognizing)
                    .append(" / 排队 ").append(queued)
                    .append(" / 失败 ").append(failed).append("）")
                sb.append('\n')
                if (failedSamples.isEmpty()) {
                    sb.append("最近失败      : 无\n")
                } else {
                    sb.append("最近失败      :\n")
                    for (s in failedSamples) {
                        sb.append("  - ").append(s)
                        sb.append('\n')
                    }
                }
                return sb.toString()
            }
            else -> {
                val sb = StringBuilder()
                val logs: List<LogEntry>
                try {
                    // toList takes a snapshot so the loops below iterate a fixed list; if the read
                    // fails, the section contains only the error line.
                    logs = AlitaKernel.kernelLogs.toList()
                } catch (t: Throwable) {
                    sb.append("(读取内核日志失败：").append(t.message).append(")")
                    sb.append('\n')
                    return sb.toString()
                }
                if (logs.isEmpty()) {
                    sb.append("(暂无内核日志)\n")
                } else {
                    // Errors are counted over the full list, before it is trimmed to 4000.
                    val errs = logs.count { it.isError }
                    sb.append("共 ${logs.size} 条（错误 $errs 条），格式：时间 级别/标签: 内容")
                    sb.append("\n\n")
                    // For example, with 5000 entries only the last 4000 are printed, preceded by a
                    // notice line.
                    val tail = if (logs.size > 4000) logs.takeLast(4000) else logs
                    if (logs.size > 4000) {
                        sb.append("...（只保留最近 4000 条）...\n\n")
                    }
                    for (e in tail) {
                        val lvl = if (e.isError) "E" else "I"
                        sb.append(e.timeText).append("  ").append(lvl).append("/").append(e.tag)
                            .append(": ").append(e.message)
                        sb.append('\n')
                    }
                    // The error summary draws only from the kept tail and shows its last 10
                    // entries, without the level letter.
                    val errsTail = tail.filter { it.isError }
                    if (errsTail.isNotEmpty()) {
                        sb.append("\n--- 最近 10 条错误 ---\n")
                        for (e in errsTail.takeLast(10)) {
                            sb.append(e.timeText).append("  ").append(e.tag)
                                .append(": ").append(e.message)
                            sb.append('\n')
                        }
                    }
                }
                return sb.toString()
            }
        }
    }
}
