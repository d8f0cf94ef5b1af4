/*
 * Performs one small UI or kernel action per invocation, choosing it by the type given at
 * construction and reading its inputs from the untyped param1 and param2. Each branch casts the
 * two parameters to what it needs, so a type paired with the wrong parameters fails with a cast
 * exception only when invoke runs. Most branches write a Compose state or forward to a callback.
 * Type 1 starts accepting a friend request through the kernel's task and contact managers and
 * schedules follow-up work on the main handler. Type 11 asks for a battery optimization exemption.
 */
package app.chat.ui

import app.alita.AlitaTaskRunnable
import com.brinorex.wxkids.data.model.ContactItem as ContactRef
import app.functions.ClickCallback
import app.functions.VoidAction
import app.kernel.AlitaKernel
import app.kernel.CallbackDispatcher
import app.kernel.ErrorNotifier
import app.kernel.PendingRequestCleanup
import app.text.StringUtils
import app.ui.screen.KeepAliveSnapshot
import androidx.activity.compose.ManagedActivityResultLauncher

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.FriendRequestItem
import com.brinorex.wxkids.data.model.GroupInfo
import com.tencent.wechat.alita.interfaces.ContactManager
import com.tencent.wechat.alita.interfaces.TaskManager
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.Toast

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 无参回调，按 type 执行对应的界面或内核操作。
 */
class MultiActionLambda (
    private val param1: Any?,
    private val param2: Any?,
    private val type: Int
) : VoidAction {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val activeChat = param1 as ActiveChat
                // Type 0 makes the active chat the profile target, copying its username and
                // display name.
                val state = param2 as MutableState<ProfileTarget?>
                state.value = ProfileTarget(activeChat.username, activeChat.displayName)
            }
            1 -> {
                val state = param2 as MutableState<String?>
                // Type 1 acts only while the state is blank and sets it to the request's username
                // at once, so repeat taps for a non-blank username are ignored until something
                // clears the state.
                if (StringUtils.isBlank(state.value)) {
                    val item = param1 as FriendRequestItem
                    state.value = item.username
                    val username = item.username
                    if (!StringUtils.isBlank(username)) {
                        val taskManager: TaskManager? = AlitaKernel.taskManager
                        val contactManager: ContactManager? = AlitaKernel.contactManager
                        val listeners: CopyOnWriteArrayList<*> = AlitaKernel.listeners
                        val handler: Handler = AlitaKernel.mainHandler
                        // Both managers must be present. Otherwise no task is created and
                        // CallbackDispatcher is posted, but only when listeners are registered.
                        if (taskManager != null && contactManager != null) {
                            val taskId = taskManager.createTask()
                            val pendingTasks: ConcurrentHashMap<Long, String> = AlitaKernel.pendingVerifyTasks
                            // The task id is mapped to the username before handleVerify runs, so a
                            // later result for this task can be matched. The entry is removed
                            // again if the call throws.
                            pendingTasks.put(taskId, username)
                            AlitaKernel.log(
                                "AlitaKernel",
                                "\ud83d\udc64 通过好友申请: " + username + " (TaskId=" + taskId + ")",
                                false
                            )
                            try {
                                contactManager.handleVerify(
                                    taskId,
                                    AlitaDefineEntity.ContactVerifyOpCode.kContactVerifyOpCodeAccept,
                                    username
                                )
                            } catch (e: Throwable) {
                                // On failure the pending entry is dropped and the error is logged.
                                // ErrorNotifier is posted only when listeners exist, and the
                                // return skips both delayed posts below.
                                pendingTasks.remove(taskId)
                                AlitaKernel.log("AlitaKernel", "\ud83d\udc64 通过好友申请异常: " + e.message, true)
                                if (!listeners.isEmpty()) {
                                    handler.post(ErrorNotifier(0, username, e))
                                }
                                return Unit
                            }
                            // After handleVerify returns, AlitaTaskRunnable for the contact runs
                            // 400 ms later and PendingRequestCleanup for this task runs 8 seconds
                            // later, both on the main handler.
                            handler.postDelayed(PendingRequestCleanup(taskId, 2), 8000L)
                            handler.postDelayed(AlitaTaskRunnable(contactManager, username, 10), 400L)
                        } else if (!listeners.isEmpty()) {
                            handler.post(CallbackDispatcher(username, 0))
                        }
                    }
                }
            }
            2 -> {
                val state = param2 as MutableFloatState
                // Type 2 runs the action only when the value is strictly above 35, so 40 triggers
                // it and 35 does not. The value is reset to 0 in both cases.
                if (state.floatValue > 35.0f) {
                    (param1 as VoidAction).invoke()
                }
                state.floatValue = 0.0f
            }
            3 -> {
                val clickCallback = param1 as ClickCallback?
                if (clickCallback != null) {
                    // Type 3 passes the group's own nickname, or an empty string when the group or
                    // its nickname is null. A null callback makes the branch a no-op.
                    clickCallback.invoke((param2 as GroupInfo?)?.myNickName ?: "")
                }
            }
            4 -> {
                // Type 4 forwards the message's sender and whether it is outgoing to a
                // two-argument function.
                val chatMessage = param2 as ChatMessage
                (param1 as (String, Boolean) -> Any?).invoke(chatMessage.fromUser, chatMessage.isOutgoing)
            }
            // Type 5 stores the message in the state.
            5 -> {
                (param2 as MutableState<ChatMessage?>).value = param1 as ChatMessage
            }
            6 -> {
                // Type 6 prefers the action in param1 and falls back to param2, which must then be
                // non-null.
                val voidAction = param1 as VoidAction?
                if (voidAction != null) {
                    voidAction.invoke()
                } else {
                    (param2 as VoidAction).invoke()
                }
            }
            // Type 7 stores the emoji item in the state.
            7 -> {
                (param2 as MutableState<CustomEmojiItem?>).value = param1 as CustomEmojiItem
            }
            // Type 8 passes the contact item to the callback.
            8 -> {
                (param1 as ClickCallback).invoke(param2 as ContactItem)
            }
            // Type 9 runs the action first and shows the toast only if the action returns without
            // throwing.
            9 -> {
                (param1 as VoidAction).invoke()
                Toast.makeText(param2 as Context, "已清理临时缓存并重启", Toast.LENGTH_SHORT).show()
            }
            // Type 10 launches the activity-result launcher with the string array as its input.
            10 -> {
                (param1 as ManagedActivityResultLauncher<Array<String>, *>).launch(param2 as Array<String>)
            }
            11 -> {
                // Type 11 requires a non-null snapshot. When not whitelisted, it asks for an
                // exemption for this package. If that activity cannot start, it opens the general
                // battery optimization settings instead, and a failure there is ignored.
                if (!(param2 as MutableState<KeepAliveSnapshot?>).value!!.batteryWhitelisted) {
                    val context = param1 as Context
                    try {
                        val intent = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                        intent.setData(Uri.parse("package:" + context.getPackageName()))
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } catch (t: Throwable) {
                        try {
                            val intent2 = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent2)
                        } catch (t2: Throwable) {
                        }
                    }
                } else {
                    // Already whitelisted: only a toast is shown and no settings screen opens.
                    Toast.makeText(param1 as Context, "已在电池优化白名单中", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                (param1 as ClickCallback).invoke(
                    (param2 as ContactRef).username
                )
            }
        }
        return Unit
    }
}
