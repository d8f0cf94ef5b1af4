/*
 * Bundles thirteen small callbacks into one Function1: the private constructor stores an action
 * number and up to three captured values. The action number picks a branch in invoke, which casts
 * the single argument and the captured values to the types that branch expects. It returns Unit,
 * 0f or a disposable result depending on the branch. Branches start a call, save a group nickname,
 * open images, track pager drags, select conversations, fill a receive page, register lifecycle
 * and back-press hooks, toggle keep-alive, apply voice results, deliver sticker bitmaps and report
 * undelivered-element failures. A constructor whose argument order does not match the slots its
 * branch reads fails only at invoke time, with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import app.ui.components.ClickActionLambda as ImageFileTask
import app.ui.components.ObserverDisposable

import androidx.compose.runtime.DisposableEffectResult
import app.core.AppUtils
import app.ui.components.PageHeader
import app.ui.compose.DelayedSessionLoader as KeepAliveRefresh
import app.ui.compose.PagerScrollCoroutine as PageScroll
import app.ui.screen.KeepAliveSnapshot as KeepAliveStatus
import app.ui.screen.ReceiveCodeItemLambda as QrCodeContent
import app.ui.screen.ResumeRefreshObserver as LifecycleStateObserver
import app.ui.screen.VoiceRecordState as VoiceInputStage
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType

import app.voice2.CallbackRunnable
import app.voice2.StickerBitmapLoader
import app.kernel.AlitaKernel
import app.kernel.VoiceTranscribeResult

import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.launch

/**
 * Several small callbacks sharing one class; [actionId] selects the one that runs.
 */
@OptIn(InternalCoroutinesApi::class)
class ChatActionLambda private constructor(
    val actionId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
) : Function1<Any?, Any?> {

    /**
     * Always selects action 9 and reorders its arguments: the third state becomes firstArg
     * (failure message), the first becomes secondArg (recognized text) and the second becomes
     * thirdArg (stage).
     */
    constructor(state: MutableState<*>, stateAlt: MutableState<*>, state2: MutableState<*>) :
        this(actionId = 9, firstArg = state2, secondArg = state, thirdArg = stateAlt)

    /**
     * Puts the MutableState into secondArg, the slot through which branches such as 1, 4, 6 and 7
     * write their state.
     */
    constructor(first: Any?, third: Any?, state: MutableState<*>, actionId: Int) :
        this(actionId = actionId, firstArg = first, secondArg = state, thirdArg = third)

    constructor(first: Any?, second: Any?, third: Any?, actionId: Int) :
        this(actionId = actionId, firstArg = first, secondArg = second, thirdArg = third)

    /**
     * Every branch starts with unchecked casts, so an argument or captured value of the wrong type
     * throws instead of returning.
     */
    override fun invoke(arg: Any?): Any? {
        return when (actionId) {
            0 -> {
                val booleanValue = arg as Boolean
                val chat = firstArg as ActiveChat
                // The call is started before any state is published; true gives a VIDEO call state
                // and false an AUDIO one, both marked RINGING_OUT, and the Boolean flag in
                // thirdArg is then cleared.
                AlitaKernel.startVoipCall(chat.username, booleanValue)
                (secondArg as MutableState<VoipCallState?>).value =
                    VoipCallState(
                        true,
                        chat.username,
                        chat.displayName,
                        if (booleanValue) VoipCallType.VIDEO else VoipCallType.AUDIO,
                        VoipCallStatus.RINGING_OUT,
                    )
                (thirdArg as MutableState<Boolean>).value = false
                Unit
            }

            1 -> {
                val s = arg as String
                // Submits the trimmed nickname only when both taskManager and chatRoomManager are
                // non-null, each time under a newly created task id. A throwing submission is
                // logged instead of being rethrown. The toast and the clearing of secondArg run
                // whether or not anything was submitted.
                val trim = s.trim()
                val roomId = firstArg as String
                val taskManager = AlitaKernel.taskManager
                if (taskManager != null) {
                    val chatRoomManager = AlitaKernel.chatRoomManager
                    if (chatRoomManager != null) {
                        val taskId = taskManager.createTask()
                        AlitaKernel.addLog("AlitaKernel", "👥 修改我在本群的昵称: $roomId -> $trim (TaskId=$taskId)", false)
                        try {
                            chatRoomManager.setRoomNickName(taskId, roomId, trim)
                        } catch (e: Throwable) {
                            ComposeUtils.reportLog("修改群昵称提交失败: ", e.message, "AlitaKernel", true)
                        }
                    }
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText((thirdArg as MainActivity), "正在保存群昵称…", 0).show()
                (secondArg as MutableState<Any?>).value = null
                Unit
            }

            2 -> {
                // The tap offset is ignored. A live photo first gets a notice toast. The nullable
                // callback in thirdArg then receives imagePath, and the branch does nothing more
                // when the callback is null.
                arg as Offset
                val message = firstArg as ChatMessage
                if (message.isLivePhoto) {
                    Toast.makeText((secondArg as Context), "实况视频未同步到手表，仅显示封面", 0).show()
                }
                (thirdArg as Function1<String?, Unit>?)?.invoke(message.imagePath)
                Unit
            }

            3 -> {
                // Resets the FloatRef accumulator to zero and stores in the IntRef the page that
                // the provider function in thirdArg reports at this moment.
                arg as Offset
                (firstArg as Ref.FloatRef).element = 0f
                val page = (thirdArg as State<() -> Int>).value.invoke()
                (secondArg as Ref.IntRef).element = page
                Unit
            }

            4 -> {
                val item = arg as ConversationItem
                // The item is stored only when at least one of firstArg or thirdArg is non-null;
                // with both null the selection is dropped.
                if (firstArg != null || thirdArg != null) {
                    (secondArg as MutableState<ConversationItem?>).value = item
                }
                Unit
            }

            5 -> {
                // Adds three keyed items in order: a header that uses firstArg as its callback,
                // the QR content built from the string and callback, and a 12dp bottom spacer. The
                // fixed keys let the lazy list keep each item's identity across recompositions.
                val scopeL = arg as ScalingLazyListScope
                scopeL.item(key = "receive_header") { PageHeader("收款", firstArg as Function0<Unit>) }
                scopeL.item(key = "receive_qr") {
                    with(QrCodeContent(secondArg as String, thirdArg as Function0<Unit>)) { this@item.invoke() }
                }
                scopeL.item(key = "receive_bottom_space") { Spacer(Modifier.height(12.dp)) }
                Unit
            }

            6 -> {
                // Returns a disposable result instead of Unit, after registering the observer on
                // the owner's lifecycle; the returned ObserverDisposable is built from that same
                // owner and observer.
                val observer = LifecycleStateObserver(thirdArg as Context, secondArg as MutableState<Any?>)
                val owner = firstArg as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                ObserverDisposable(owner, observer, 1)
            }

            7 -> {
                val enabled = arg as Boolean
                val context = firstArg as Context
                // Persists the setting first and then reads the status back, so the state shows
                // the stored value at once. A KeepAliveRefresh job is then launched in the scope
                // with that same state, and the toast text depends on the new value.
                AppSettings.updateForegroundKeepAlive(context, enabled)
                val status = AppUtils.readKeepAliveStatus(context)
                val state = secondArg as MutableState<KeepAliveStatus?>
                state.value = status
                (thirdArg as CoroutineScope).launch(block = KeepAliveRefresh(context, state))
                Toast.makeText(
                    context,
                    if (enabled) "已开启保活，消息会持续接收" else "已关闭保活，仅前台接收消息",
                    0,
                ).show()
                Unit
            }

            8 -> {
                // Any nonzero value moves one page in the direction of its sign. From page 2, a
                // positive value targets 3 and a negative one targets 1. The scroll is launched
                // only if the target lies in 0 until the list size, so a negative value on page 0
                // does nothing. The branch always returns 0f.
                val f = (arg as Number).toFloat()
                if (f != 0f) {
                    val pager = firstArg as PagerState
                    val targetPage = pager.currentPage + if (f > 0f) 1 else -1
                    if (targetPage >= 0 && targetPage < (secondArg as List<*>).size) {
                        (thirdArg as CoroutineScope).launch { PageScroll(pager, targetPage)() }
                    }
                }
                0f
            }

            9 -> {
                val result = arg as VoiceTranscribeResult
                val transcribing = thirdArg as MutableState<VoiceInputStage>
                val stage: VoiceInputStage
                // Success needs ok and non-blank text; the text is stored trimmed and the stage
                // becomes Preview. Otherwise code 0 gives a fixed no-speech message. A nonzero
                // code uses the error text, or a message built from the code when the error is
                // blank. The stage is written last, after the text or message.
                if (result.ok && !result.text.isBlank()) {
                    (secondArg as MutableState<String>).value = result.text.trim()
                    stage = VoiceInputStage.Preview
                } else {
                    val messageState = firstArg as MutableState<String?>
                    val code = result.code
                    if (code == 0) {
                        messageState.value = "没有识别到语音内容，可以直接发语音"
                    } else {
                        val error = result.error
                        messageState.value =
                            if (error.isBlank()) ComposeUtils.concatWithInt(code, "识别失败（code=", "）") else error
                    }
                    stage = VoiceInputStage.TranscribeFailed
                }
                transcribing.value = stage
                Unit
            }

            10 -> {
                val bitmap = arg as Bitmap?
                val imageView = firstArg as ImageView
                val tag = imageView.tag
                val key = secondArg as String
                // The bitmap is applied only while the view's tag still equals key, so a view that
                // has since been tagged for another key is left unchanged; null or recycled
                // bitmaps are skipped.
                if (tag == key) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        imageView.setImageBitmap(bitmap)
                    }
                    // On API 28 and above, a further task for the File is queued on the loader's
                    // executor even when the bitmap was null or skipped.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val executor = StickerBitmapLoader.executor
                        executor.execute(CallbackRunnable(0) { ImageFileTask(thirdArg as File, imageView, key, 13)() })
                    }
                }
                Unit
            }

            11 -> {
                // Hands secondArg to the handler in firstArg through the kotlinx helper, which
                // returns a thrown exception instead of propagating it; a non-null exception goes
                // to the handler of the given coroutine context.
                val exception = (firstArg as (Any?) -> Unit).callUndeliveredElementCatchingException(secondArg, null)
                if (exception != null) {
                    handleCoroutineException(thirdArg as CoroutineContext, exception)
                }
                Unit
            }

            else -> {
                // Any actionId above 11 lands here. The callback is tied to the owner's lifecycle,
                // and the returned result's dispose removes it when the effect leaves composition.
                val dispatcher = firstArg as OnBackPressedDispatcher
                val owner = secondArg as LifecycleOwner
                val callback = thirdArg as OnBackPressedCallback
                dispatcher.addCallback(owner, callback)
                object : DisposableEffectResult { override fun dispose() = callback.remove() }
            }
        }
    }
}
