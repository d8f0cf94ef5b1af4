/*
 * Groups chat message clicks, a storage permission result and a result handoff into one callable
 * whose four generic fields change meaning with mode. The public constructors fix mode 1 or 2 and
 * reorder their arguments into text, context, scope and state. The mode-taking constructor lets
 * callers such as TapGestureCoroutine pick mode 0. invoke casts the fields back to the types each
 * branch expects, so a mismatched construction fails only when it is invoked.
 */
package app.ui.components

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.kernel.AlitaKernel
import app.kernel.functions.ValueCallback
import app.kernel.functions.VoidAction
import app.numbers.StringUtils2
import app.ui.screen.startLogExport
import collections.EmptyLists
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import d3.CoroutineScope
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import logging.LogHelper
import results.ContextHolder
import results.ResultData
import results.ResultHandler

class ChatMessageActions private constructor(
    val mode: Int,
    val text: Any?,
    val context: Any?,
    val scope: Any?,
    val state: Any?,
) : Lambda<Any?>(1), ValueCallback {
    /** Mode 2: 存储权限请求结果回调：授予则开始导出，否则提示 */
    constructor(
        state: MutableState<Boolean>,
        scope: CoroutineScope,
        context: Context,
        otherState: MutableState<Boolean>,
    ) : this(2, otherState, context, scope, state)

    /** 由调用方指定 mode 的构造 (mode 0 与 default 分支使用) */
    constructor(
        scope: Serializable,
        state: Any?, context: Any?, text: Any?,
        mode: Int,
    ) : this(mode, text, context, scope, state)

    /** Mode 1: 视频消息点击：有文本则回调文本，否则触发视频下载 */
    constructor(
        text: String,
        onTextClick: ValueCallback,
        message: ChatMessage,
        context: Context,
    ) : this(1, text, context, onTextClick, message)

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                p1 as Offset
                // scope = messageKind, state = callback
                if (scope as MessageKind == MessageKind.CHAT_RECORD) {
                    (state as VoidAction?)?.let { onClick ->
                        onClick.invoke()
                        return Unit
                    }
                }
                // Reached for any kind other than chat record, and for a chat record whose
                // callback is null. The text is shown as a short toast.
                Toast.makeText(context as Context, text as String, Toast.LENGTH_SHORT).show()
                return Unit
            }
            1 -> {
                p1 as Offset
                val videoContent = text as String
                // 如果已有文本内容
                if (!StringUtils2.isBlank(videoContent)) {
                    // Non-blank text goes to this callback. When the callback is null, nothing
                    // happens.
                    val onTextClick = scope as ValueCallback?
                    onTextClick?.invoke(videoContent)
                } else {
                    val msg = state as ChatMessage
                    val msgId = msg.msgId
                    try {
                        val taskManager = AlitaKernel.taskManager
                        val messageManager = AlitaKernel.messageManager
                        // The download starts only when both kernel managers exist and the id is
                        // positive. Otherwise nothing is requested, yet the toast below still
                        // appears.
                        if (taskManager != null && messageManager != null && msgId > 0L) {
                            val taskId = taskManager.createTask()
                            AlitaKernel.addLog(
                                "AlitaKernel",
                                "📥 手动触发视频下载: msgId=$msgId, taskId=$taskId",
                                false,
                            )
                            messageManager.downloadMessageContent(
                                taskId, msgId,
                                AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVideoMessageVideo,
                            )
                        }
                    } catch (e: Throwable) {
                        // Any failure from the kernel calls is logged as a warning and swallowed,
                        // so the toast still shows.
                        LogHelper.logWarning("downloadVideo failed: ", e.message, "AlitaKernel")
                    }
                    Toast.makeText(context as Context, "正在下载视频，请稍候...", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            2 -> {
                val granted = p1 as Boolean
                val ctx = context as Context
                if (granted) {
                    // The permission constructor stores its first state in state and otherState in
                    // text, so startLogExport gets them back in their original order.
                    startLogExport(
                        state as MutableState<Boolean>,
                        scope as CoroutineScope,
                        ctx,
                        text as MutableState<Boolean>,
                    )
                } else {
                    Toast.makeText(ctx, "未授予存储权限，无法写入 Download 目录", Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            else -> {
                // Fallback for every mode other than 0, 1 and 2, where p1 must be ResultData. The
                // flag in scope is set to true before the handler runs, so it stays set even if
                // handle throws.
                val tokenData = p1 as ResultData
                (scope as Ref.BooleanRef).element = true
                val onSuccess = state as ResultHandler
                // The handler receives the context holder, the Bundle kept in text, the result
                // data and an empty list.
                onSuccess.handle(
                    context as ContextHolder,
                    text as Bundle,
                    tokenData,
                    EmptyLists,
                )
                return Unit
            }
        }
    }
}
