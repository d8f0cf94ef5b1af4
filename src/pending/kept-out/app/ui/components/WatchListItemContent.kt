/*
 * Holds four untyped slots plus a mode, and when invoked casts the slots to whatever that mode
 * expects, so each constructor must place its values in the slots its mode reads. The first two
 * constructors fix mode 1 and mode 2; the third takes the mode as an argument and serves mode 0
 * and the back-stack case.
 */
package app.ui.components

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.chat.ui.ComposeUtils
import app.chat.ui.MainContainerContent
import app.ui.settings.startLogExport
import com.brinorex.wxkids.data.model.ChatMessage
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Shared callback; [mode] selects the action:
 * 0 = tap on a video message, 1 = avatar picked, 2 = storage permission result, else = back stack entry added.
 */
class WatchListItemContent : (Any?) -> Unit {
    @JvmField
    public val mode: Int

    /**
     * source holds the video path (mode 0), a Boolean state cleared on each pick (mode 1), the
     * CoroutineScope (mode 2), or a BooleanRef (other modes).
     */
    @JvmField
    public val source: Any?

    @JvmField
    public val host: Any?

    @JvmField
    public val target: Any?

    @JvmField
    public val extra: Any?

    public constructor(state: MutableState<*>, context: Context, state1: MutableState<*>, state2: MutableIntState) {
        this.mode = 1
        this.source = state
        this.host = context
        this.target = state1
        this.extra = state2
    }

    /**
     * Mode 2 stores the first state in target and the second in extra, which matches the argument
     * order of the startLogExport call below.
     */
    public constructor(state: MutableState<*>, scope: CoroutineScope, context: Context, state1: MutableState<*>) {
        this.mode = 2
        this.host = context
        this.source = scope
        this.target = state
        this.extra = state1
    }

    public constructor(serializable: Serializable, target: Any?, extra: Any?, host: Any?, mode: Int) {
        this.mode = mode
        this.source = serializable
        this.target = target
        this.extra = extra
        this.host = host
    }

    public override operator fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val path = source as String
                if (!path.isBlank()) {
                    (target as ((String) -> Unit)?)?.invoke(path)
                } else {
                    // No local file yet: ask the kernel to download the video
                    val msgId = (extra as ChatMessage).msgId
                    try {
                        val taskManager = AlitaKernel.taskManager
                        val messageManager = AlitaKernel.messageManager
                        // A download is requested only when both kernel managers exist and msgId
                        // is positive; otherwise nothing is sent, yet the toast below still
                        // appears.
                        if (taskManager != null && messageManager != null && msgId > 0L) {
                            val createTask = taskManager.createTask()
                            AlitaKernel.log("AlitaKernel", "📥 手动触发视频下载: msgId=" + msgId + ", taskId=" + createTask, false)
                            messageManager.downloadMessageContent(createTask, msgId, AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVideoMessageVideo)
                        }
                    } catch (error: Throwable) {
                        ComposeUtils.logWarning("downloadVideo failed: ", error.message, "AlitaKernel")
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT; the toast also shows when the request
                    // threw and was only logged.
                    Toast.makeText(host as Context, "正在下载视频，请稍候...", 0).show()
                }
            }
            1 -> {
                val path = o as String
                val falseFlag = false
                (source as MutableState<Boolean>).value = falseFlag
                // source is reset to false before the path check, so even a blank result, which
                // uploads nothing, clears it.
                if (!path.isBlank()) {
                    val state = target as MutableState<Boolean>
                    // target serves as an in-progress guard: while it is true, any further pick is
                    // ignored.
                    if (!state.value) {
                        state.value = true
                        val context = host as Context
                        Toast.makeText(context, "正在上传自定义头像...", 0).show()
                        val onResult = MainContainerContent(context, state, extra as MutableIntState)
                        try {
                            val userManager = AlitaKernel.userManager
                            // Without a user manager, the result callback is called at once with
                            // false and an error text.
                            if (userManager == null) {
                                onResult.invoke(falseFlag, "用户服务未就")
                            } else {
                                // The request time doubles as the request id for the pending callback
                                val currentTimeMillis = System.currentTimeMillis()
                                val requestId: Long = currentTimeMillis
                                // The callback is put into cacheMap before
                                // updateLoggedInUserAvatar is called with the same id, so it is
                                // already registered when the request goes out.
                                AlitaKernel.cacheMap.put(requestId, onResult)
                                userManager.updateLoggedInUserAvatar(currentTimeMillis, path)
                                AlitaKernel.log("AlitaKernel", "👤 [发起更换头像] reqId=" + currentTimeMillis + ", path=" + path, false)
                            }
                        } catch (error: Throwable) {
                            ComposeUtils.logWithFlag("👤 更换头像异常: ", error.message, "AlitaKernel", true)
                            val success = false
                            val message = error.message
                            // Any exception reports false to the callback, together with the
                            // exception message or a fixed fallback text when the message is null.
                            onResult.invoke(success, message ?: "更换头像失败")
                        }
                    }
                }
            }
            2 -> {
                val booleanValue = o as Boolean
                val context = host as Context
                if (booleanValue) {
                    val state = extra as MutableState<*>
                    val scope = source as CoroutineScope
                    startLogExport(target as MutableState<*>, scope, context, state)
                } else {
                    Toast.makeText(context, "未授予存储权限，无法写入 Download 目录", 0).show()
                }
            }
            else -> {
                // The BooleanRef in source is set to true before the entry, extra, the host Bundle
                // and an empty list are passed to target's a.
                val entry = o as X.k_2
                (source as Ref.BooleanRef).element = true
                (target as X.p_2).a(extra as X.z_2, host as Bundle?, entry, emptyList())
            }
        }
    }
}
