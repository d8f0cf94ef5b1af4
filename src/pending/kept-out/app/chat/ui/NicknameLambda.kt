/*
 * Backs fourteen different one-argument callbacks with a single class: kind selects a branch of
 * invoke, and each branch casts the three captured slots to the types it expects. The branches
 * cover call start, group nickname and contact remark edits, image clicks, pager and list updates,
 * permission results, lifecycle observers, settings toggles, bitmap delivery and a cancellation
 * handler. Most branches return Unit, but a few return an object or a float that the caller
 * consumes. The file-level suppressions and opt-in let the cancellation branch reach internal
 * kotlinx.coroutines functions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.chat.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.data.repo.CallbackRunnable
import app.data.repo.ImageLoaderPool
import app.kernel.AlitaKernel
import app.navigation.BackCallback
import app.settings.BatterySettings
import app.ui.components.ClickActionLambda
import app.ui.components.ObserverDisposable
import app.ui.compose.ContactLambdasB
import app.ui.compose.DelayedSessionLoader
import app.ui.compose.ForegroundObserver
import app.ui.compose.PagerScrollCoroutine
import app.ui.compose.QrReceiveItem
import app.ui.compose.ScreenItemContent
import app.ui.compose.readBooleanState
import app.util.LogBuilder
import app.util.ObserverAttacher
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.launch

/**
 * Several one-argument lambdas sharing one class; [kind] selects the body and the
 * captured values are read according to it.
 */
class NicknameLambda private constructor(
    val kind: Int,
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Stores its arguments in order. Kotlin picks this overload over the next one whenever the
     * third argument is statically a MutableState, because it is the more specific signature.
     */
    constructor(first: Any?, second: Any?, state: MutableState<*>, kind: Int) : this(kind, first, second, state)

    /**
     * Swaps its last two values: the second parameter goes to captured3 and the third to
     * captured2. For example, arguments (a, b, c, k) yield captured1=a, captured2=c, captured3=b.
     */
    constructor(first: Any?, third: Any?, second: Any?, kind: Int) : this(kind, first, second, third)

    /**
     * The meaning of arg depends on kind. Kind 8 returns an ObserverDisposable, kind 10 returns
     * 0.0f and the final branch returns a SendRetryState; every other branch returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val video = arg as Boolean
                val chat = captured1 as ActiveChat
                // The call is started before the call state is published, and the published state
                // always begins as outgoing ringing, with VIDEO or AUDIO taken from arg.
                AlitaKernel.startVoipCall(chat.username, video)
                val state = VoipCallState(
                    true,
                    chat.username,
                    chat.displayName,
                    if (video) VoipCallType.VIDEO else VoipCallType.AUDIO,
                    VoipCallStatus.RINGING_OUT
                )
                (captured3 as MutableState<Any?>).value = state
                StateSetterHelper.setBoolean(captured2 as MutableState<Any?>, false)
                return Unit
            }
            1 -> {
                val name = arg as String
                // Surrounding whitespace is dropped, so "  Bob " is submitted as "Bob".
                val newName = name.trim()
                val roomId = captured1 as String
                val taskManager = AlitaKernel.taskManager
                // If either manager is null nothing is submitted, yet the toast and the state
                // reset below still run.
                if (taskManager != null) {
                    val chatRoomManager = AlitaKernel.chatRoomManager
                    if (chatRoomManager != null) {
                        val taskId = taskManager.createTask()
                        AlitaKernel.log(
                            "AlitaKernel",
                            LogBuilder.concat(
                                "\ud83d\udc65 \u4fee\u6539\u6211\u5728\u672c\u7fa4\u7684\u6635\u79f0: ",
                                roomId,
                                " -> ",
                                newName,
                                " (TaskId="
                            ).append(taskId).append(")").toString(),
                            false
                        )
                        // A failed submission is only logged and is not rethrown, so the caller
                        // cannot tell it apart from success.
                        try {
                            chatRoomManager.setRoomNickName(taskId, roomId, newName)
                        } catch (e: Throwable) {
                            ComposeUtils.logError(
                                "\u4fee\u6539\u7fa4\u6635\u79f0\u63d0\u4ea4\u5931\u8d25: ",
                                e.message,
                                "AlitaKernel",
                                true
                            )
                        }
                    }
                }
                // Duration 0 is Toast.LENGTH_SHORT. The toast and the clearing of captured3 happen
                // on every path through this branch.
                Toast.makeText(captured2 as MainActivity, "\u6b63\u5728\u4fdd\u5b58\u7fa4\u6635\u79f0\u2026", 0).show()
                (captured3 as MutableState<Any?>).value = null
                return Unit
            }
            2 -> {
                val text = arg as String
                val username = (captured1 as ContactEntry).username
                (captured3 as MutableState<Any?>).value = null
                val remark = text.trim()
                val callback = ChatCallbackRunner(captured2 as MainActivity, 2)
                val taskManager = AlitaKernel.taskManager
                val contactManager = AlitaKernel.contactManager
                if (taskManager != null && contactManager != null) {
                    // A blank username is rejected through the callback without creating a task.
                    if (username.isBlank()) {
                        callback.invoke(false, "\u8054\u7cfb\u4eba\u65e0\u6548")
                    } else {
                        val taskId = taskManager.createTask()
                        val pendingTasks = AlitaKernel.pendingRemarkTasks
                        // The username and callback are registered under the task id before
                        // remarkContact is called, and this branch removes the entry only when
                        // that call throws.
                        pendingTasks.put(taskId, Pair(username, callback))
                        AlitaKernel.log(
                            "AlitaKernel",
                            "\ud83d\udc64 \u4fee\u6539\u8054\u7cfb\u4eba\u5907\u6ce8 " + username + " -> " +
                                (if (remark.isBlank()) "(\u6e05\u7a7a)" else remark) + " (TaskId=" + taskId + ")",
                            false
                        )
                        try {
                            // A blank remark is logged with a placeholder but is still sent, which
                            // is how an existing remark is submitted as empty.
                            contactManager.remarkContact(taskId, username, remark.trim())
                        } catch (e: Throwable) {
                            pendingTasks.remove(taskId)
                            ComposeUtils.logError("\u4fee\u6539\u5907\u6ce8\u5f02\u5e38: ", e.message, "AlitaKernel", true)
                            callback.invoke(false, e.message ?: "\u4fee\u6539\u5907\u6ce8\u5931\u8d25")
                        }
                    }
                } else {
                    // Missing managers are reported through the same callback with false.
                    callback.invoke(false, "\u901a\u8baf\u5f55\u670d\u52a1\u672a\u5c31\u7eea")
                }
                return Unit
            }
            3 -> {
                val message = captured1 as ChatMessage
                // A live photo only adds a toast; the click callback still receives imagePath. A
                // null callback is skipped.
                if (message.isLivePhoto()) {
                    Toast.makeText(
                        captured3 as Context,
                        "\u5b9e\u51b5\u89c6\u9891\u672a\u540c\u6b65\u5230\u624b\u8868\uff0c\u4ec5\u663e\u793a\u5c01\u9762",
                        0
                    ).show()
                }
                val onImageClick = captured2 as Function1<Any?, Any?>?
                onImageClick?.invoke(message.imagePath)
                return Unit
            }
            4 -> {
                (captured1 as Ref.FloatRef).element = 0.0f
                val count = ((captured2 as State<*>).value as Function0<*>).invoke() as Number
                (captured3 as Ref.IntRef).element = count.toInt()
                return Unit
            }
            5 -> {
                val item = arg as ConversationItem
                // The item is stored only when at least one of the first two captured values is
                // non-null; with both null the click is ignored.
                if (captured1 != null || captured2 != null) {
                    (captured3 as MutableState<Any?>).value = item
                }
                return Unit
            }
            6 -> {
                val result = arg as Map<*, *>
                // all() is true for an empty map, so an empty result counts as granted. For
                // example, {A:true, B:false} gives false.
                val granted = result.values.all { it as Boolean }
                val state = captured3 as MutableState<Any?>
                state.value = granted
                // The counter is bumped only when the state reads back as true; otherwise a toast
                // is shown instead.
                if (readBooleanState(state)) {
                    val counter = captured2 as MutableIntState
                    counter.intValue = counter.intValue + 1
                } else {
                    Toast.makeText(
                        captured1 as Context,
                        "\u672a\u6388\u4e88\u76f8\u518c\u6743\u9650\uff0c\u53ea\u80fd\u7528\u7cfb\u7edf\u9009\u62e9",
                        0
                    ).show()
                }
                return Unit
            }
            7 -> {
                val scope = arg as ScalingLazyListScope
                // Adds three list items under fixed string keys, which must stay unique within the
                // list.
                scope.item(
                    "receive_header",
                    composableLambdaInstance(-603359595, true, ScreenItemContent(6, captured1 as Function0<*>))
                )
                scope.item(
                    "receive_qr",
                    composableLambdaInstance(
                        -443442548,
                        true,
                        QrReceiveItem(captured3 as String, captured2 as Function0<*>)
                    )
                )
                scope.item("receive_bottom_space", ContactLambdasB.receiveBottomSpace)
                return Unit
            }
            8 -> {
                // The observer is added right away, and the returned object holds both the owner
                // and the observer for the caller to keep.
                val observer = ForegroundObserver(captured2 as Context, captured3 as MutableState<Any?>)
                val owner = captured1 as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposable(owner, observer, 1)
            }
            9 -> {
                val enabled = arg as Boolean
                val context = captured1 as Context
                // The setting is saved first, so the battery settings loaded next and put into
                // state come after the change. The session loader is launched afterwards, and the
                // toast text depends on enabled.
                AppSettings.updateForegroundKeepAlive(context, enabled)
                val batteryState = BatterySettings.load(context)
                val state = captured3 as MutableState<Any?>
                state.value = batteryState
                val loader = DelayedSessionLoader(context, state, null)
                (captured2 as CoroutineScope).launch(block = loader)
                Toast.makeText(
                    context,
                    if (enabled) "\u5df2\u5f00\u542f\u4fdd\u6d3b\uff0c\u6d88\u606f\u4f1a\u6301\u7eed\u63a5\u6536"
                    else "\u5df2\u5173\u95ed\u4fdd\u6d3b\uff0c\u4ec5\u524d\u53f0\u63a5\u6536\u6d88\u606f",
                    0
                ).show()
                return Unit
            }
            10 -> {
                val delta = (arg as Number).toFloat()
                // Only the sign of delta matters, and each nonzero delta moves exactly one page.
                // For example, currentPage 2 with delta -5 targets page 1. Targets outside 0 until
                // the list size are dropped.
                if (delta != 0.0f) {
                    val pagerState = captured1 as PagerState
                    val page = pagerState.currentPage + (if (delta > 0.0f) 1 else -1)
                    if (page >= 0 && page < (captured3 as List<*>).size) {
                        val scroll = PagerScrollCoroutine(pagerState, page, null)
                        (captured2 as CoroutineScope).launch(block = scroll)
                    }
                }
                // Returns 0.0f whether or not a scroll was launched.
                return 0.0f
            }
            11 -> {
                val bitmap = arg as Bitmap?
                val view = captured1 as ImageView
                val path = captured3 as String
                // Only update the view if it still shows the requested image
                if (view.tag == path) {
                    // A null or recycled bitmap leaves the image unchanged, but on API 28 and up
                    // the follow-up task is still queued whenever the tag matches.
                    if (bitmap != null && !bitmap.isRecycled) {
                        view.setImageBitmap(bitmap)
                    }
                    if (Build.VERSION.SDK_INT >= 28) {
                        val task = ClickActionLambda(captured2 as File, view, path, 13)
                        ImageLoaderPool.executor.execute(CallbackRunnable(0, task))
                    }
                }
                return Unit
            }
            12 -> {
                // Cancellation handler: hand the undelivered element back and report any failure
                val failure = (captured1 as (Any?) -> Unit).callUndeliveredElementCatchingException(captured3, null)
                // A null result means the undelivered element was handled without error, so
                // nothing is reported.
                if (failure != null) {
                    handleCoroutineException(captured2 as CoroutineContext, failure)
                }
                return Unit
            }
            else -> {
                // Every kind outside 0 to 12 lands here. The callback is attached to the owner
                // before it is wrapped in the returned SendRetryState.
                val attacher = captured1 as ObserverAttacher
                val owner = captured3 as LifecycleOwner
                val callback = captured2 as BackCallback
                attacher.attach(owner, callback)
                return SendRetryState(callback, 9)
            }
        }
    }
}
