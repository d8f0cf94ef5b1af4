/*
 * Bundles several chat-screen tap handlers into one zero-argument action whose branch is picked by
 * an integer kind: opening a red packet, searching contacts, deleting a custom emoji, deleting a
 * device media item, exporting a log, and a fallback that resets or submits text input. The state,
 * source, value, context and target slots are untyped and cast back inside invoke, so each
 * constructor fixes which object lands in which slot for its kind. Results come back through
 * Compose state objects, through kernel callbacks such as RedPacketLambda, or through tasks posted
 * to the kernel's main handler.
 */
package app.chat.ui

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import app.alita.AlitaTaskRunnable
import app.cache.LocalCache
import app.core.AppUtils
import app.kernel.AlitaKernel
import app.kernel.EmojiDeleteTask
import app.kernel.RedPacketAction
import app.ui.screen.DeviceMedia
import app.ui.screen.EmojiDeleteCallback
import app.ui.screen.ResultToastTask
import app.ui.searchContact
import app.ui.compose.resetInput
import app.keepalive.KeepAliveHelper
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.SearchContactResult
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Putting the wrong object in a slot for the chosen kind only shows up as a ClassCastException
 * when invoke runs.
 */
class ActionLambda private constructor(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val source: Any?,
    private val value: Any?,
    private val context: Any?,
    private val target: Any?,
) : () -> Unit {
    /**
     * Kind 4: media goes to source, counter to value and the launcher to target.
     */
    constructor(
        media: DeviceMedia,
        context: Context,
        launcher: ManagedActivityResultLauncher<IntentSenderRequest, *>,
        state: MutableState<Any?>,
        counter: MutableIntState,
    ) : this(4, state, media, counter, context, launcher)

    /**
     * Kind 2: searchContact gets query as its String keyword state, result as its Boolean state,
     * error as its SearchContactResult? state and refresh as its int state.
     */
    constructor(
        context: Context,
        query: MutableState<Any?>,
        result: MutableState<Any?>,
        error: MutableState<Any?>,
        refresh: MutableIntState,
    ) : this(2, query, result, refresh, context, error)

    /**
     * Kind 5: loading is the Boolean busy flag, emoji receives the status text, messageId is the
     * scope the export coroutine runs in and index is the permission launcher.
     */
    constructor(
        context: Context,
        loading: MutableState<Any?>,
        emoji: MutableState<Any?>,
        messageId: CoroutineScope,
        index: ManagedActivityResultLauncher<String, *>,
    ) : this(5, loading, messageId, index, context, emoji)

    /**
     * Takes the kind last, so a caller can pick any branch; a kind outside 1 to 5 runs the else
     * branch.
     */
    constructor(
        source: Any?,
        state: MutableState<Any?>,
        value: Any?,
        context: Any?,
        target: Any?,
        kind: Int,
    ) : this(kind, state, source, value, context, target)

    override fun invoke() {
        when (kind) {
            // Kind 1: state is the success flag that the receive callback writes through
            // RedPacketLambda and MainContainerContent. Once it is true, a tap only clears value
            // and does not open the packet again.
            1 -> if (state.value as Boolean) {
                (value as MutableState<Any?>).value = null
            } else {
                val loading = context as MutableState<Any?>
                // loading stays true across both the open and the receive calls, so repeat taps do
                // nothing while either is pending. RedPacketLambda resets it after a failed open,
                // and MainContainerContent resets it after the receive.
                if (!(loading.value as Boolean)) {
                    loading.value = true
                    val result = target as MutableState<Any?>
                    result.value = "正在拆开…"
                    val message = source as ChatMessage
                    // The open result goes to RedPacketLambda, which issues the receive call for
                    // the same msgId when the open succeeds.
                    AlitaKernel.handleRedPacket(RedPacketAction.OPEN, message.msgId, RedPacketLambda(message, loading, result, state))
                }
            }
            // The search bar's own search: a blank keyword prompts, else the search runs.
            2 -> searchContact(context as Context, state as MutableState<String>, source as MutableState<Boolean>, target as MutableState<SearchContactResult?>, value as MutableIntState)
            // Kind 3: value is the Boolean busy state, state is the String? message state and
            // target is the emoji list state, all handed to EmojiDeleteCallback. A null item or a
            // blank md5 only sets state to null.
            3 -> {
                val messageState = source as CustomEmojiItem?
                val emoji = messageState?.md5 ?: ""
                if (emoji.isBlank()) {
                    state.value = null
                } else {
                    (value as MutableState<Any?>).value = true
                    val emojiState = target as MutableState<Any?>
                    val loading = context as Context
                    val result = EmojiDeleteCallback(loading, value as MutableState<Boolean>, state as MutableState<String?>, emojiState as MutableState<List<CustomEmojiItem>>, emoji)
                    // Each outcome below is reported by posting to the kernel's main handler, so
                    // the callback runs there and never inline.
                    val handler = AlitaKernel.mainHandler
                    if (emoji.isBlank()) {
                        handler.post(EmojiDeleteTask(result, 1))
                    } else {
                        try {
                            val emojiManager = AlitaKernel.emojiManager
                            if (emojiManager == null) {
                                // Without an emoji manager nothing is deleted, and the callback
                                // gets code 2.
                                handler.post(EmojiDeleteTask(result, 2))
                            } else {
                                val panelType = AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal
                                val opCode = AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeDel
                                try {
                                    // The precheck result is only logged, and its own catch keeps
                                    // a failure from stopping the deletion.
                                    AlitaKernel.log(
                                        "AlitaKernel",
                                        "😀 [删除表情] md5=$emoji 可删除=${emojiManager.emojiOperationCheck(panelType, opCode, arrayOf(emoji), 0L)}",
                                        false,
                                    )
                                } catch (error: Throwable) {
                                    AlitaKernel.log("AlitaKernel", "😀 [删除表情] 预检查失败：${error.message}", true)
                                }
                                val taskManager = AlitaKernel.taskManager
                                // When no task manager exists, the current time in milliseconds
                                // serves as the task id.
                                val taskId = taskManager?.createTask() ?: System.currentTimeMillis()
                                emojiManager.emojiOperation(taskId, panelType, opCode, arrayOf(emoji), 0L)
                                AlitaKernel.log("AlitaKernel", "😀 [删除表情] md5=$emoji (TaskId=$taskId)", false)
                                if (!emoji.isBlank()) {
                                    try {
                                        // Removes the md5 key from the JSON object stored under
                                        // known_custom_emojis. A missing or null pref string is
                                        // read as an empty object, and a parse or write error is
                                        // swallowed so the deletion still counts as done.
                                        val prefs = LocalCache.prefs
                                        prefs?.let {
                                            val known = JSONObject(it.getString("known_custom_emojis", "{}") ?: "{}").apply { remove(emoji) }
                                            it.edit()?.putString("known_custom_emojis", known.toString())?.apply()
                                        }
                                    } catch (error: Throwable) {
                                        // 本地索引更新失败时忽略
                                    }
                                }
                                // Local cleanup runs only after emojiOperation returns without
                                // throwing. It drops the cached path and deletes both the md5.gif
                                // file and the bare md5 file under filesDir/custom_emojis.
                                AlitaKernel.emojiPathCache.remove(emoji)
                                try {
                                    val cacheDir = AlitaKernel.appContext?.filesDir
                                    val emojiDir = File(cacheDir, "custom_emojis")
                                    if (emojiDir.exists()) {
                                        (File(emojiDir, "$emoji.gif").takeIf { it.exists() })?.delete()
                                        (File(emojiDir, emoji).takeIf { it.exists() })?.delete()
                                    }
                                } catch (error: Throwable) {
                                    AlitaKernel.log("AlitaKernel", "😀 [删除表情] 清理本地文件失败：${error.message}", true)
                                }
                                AlitaKernel.scheduleDelayedTask()
                                // Success passes the md5 to the callback with code 1.
                                handler.post(AlitaTaskRunnable(result, emoji, 1))
                            }
                        } catch (error: Throwable) {
                            // Catches throws from emojiOperation, task creation and scheduling,
                            // and posts the Throwable with code 2. The precheck, pref and file
                            // steps have their own catches.
                            AlitaKernel.log("AlitaKernel", "删除表情失败: ${error.message}", true)
                            handler.post(AlitaTaskRunnable(result, error, 2))
                        }
                    }
                }
            }
            4 -> {
                val context = context as Context
                val launcher = target as ManagedActivityResultLauncher<IntentSenderRequest, *>
                val counter = value as MutableIntState
                // state is cleared before the delete is tried, so it ends up null whether or not
                // the delete succeeds.
                state.value = null
                try {
                    val media = source as DeviceMedia
                    // Android 11 起需经系统弹窗确认删除
                    if (Build.VERSION.SDK_INT >= 30) {
                        // On API 30 and later nothing is deleted here and counter is not changed;
                        // the system dialog started through the launcher carries out the removal.
                        val intent = MediaStore.createDeleteRequest(context.contentResolver, KeepAliveHelper.singletonListOf(media.uri)).intentSender
                        launcher.launch(IntentSenderRequest.Builder(intent).build())
                        Toast.makeText(context, "请在系统弹窗中确认删除", Toast.LENGTH_SHORT).show()
                    } else if (context.contentResolver.delete(media.uri, null, null) > 0) {
                        counter.intValue += 1
                    } else {
                        Toast.makeText(context, "删除失败，请检查存储权限", Toast.LENGTH_SHORT).show()
                    }
                } catch (error: Throwable) {
                    // Any throw, such as a SecurityException when permission is missing, shows its
                    // message, or a fixed fallback text when the message is null.
                    Toast.makeText(context, "删除失败：${error.message ?: "系统拒绝了请求"}", Toast.LENGTH_SHORT).show()
                }
            }
            // Below API 29, storage permission is requested when it is not granted and no export
            // starts; the action must be triggered again. A running export ignores the tap.
            5 -> if (Build.VERSION.SDK_INT < 29 && AppUtils.checkSelfPermission(context as Context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                (value as ManagedActivityResultLauncher<String, *>).launch("android.permission.WRITE_EXTERNAL_STORAGE")
            } else if (!(state.value as Boolean)) {
                // Setting the busy flag here turns later taps into no-ops until it is reset. The
                // status text and the flag are handed to ResultToastTask inside a coroutine on the
                // given scope.
                state.value = true
                (target as MutableState<Any?>).value = "准备中"
                Toast.makeText(context as Context, "正在生成日志文件...", Toast.LENGTH_SHORT).show()
                (source as CoroutineScope).launch { ResultToastTask(context, source, target as MutableState<String>, state as MutableState<Boolean>) }
            }
            else -> {
                // Fallback for every other kind: state is a Boolean flag, target is the text field
                // value, value is the FocusRequester and context is a second Boolean flag passed
                // to resetInput.
                val query = state.value as Boolean
                val result = target as MutableState<TextFieldValue>
                val error = value as FocusRequester
                val refresh = context as MutableState<Boolean>
                // If state is set, it is cleared and the input is reset. Otherwise source runs
                // only while the context flag is false, and a true flag resets the input instead.
                if (query) {
                    state.value = false
                    resetInput(error, refresh, result)
                } else if (!(refresh.value as Boolean)) {
                    (source as () -> Unit)()
                } else {
                    resetInput(error, refresh, result)
                }
            }
        }
    }
}
