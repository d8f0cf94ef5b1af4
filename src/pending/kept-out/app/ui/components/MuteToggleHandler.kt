/*
 * Handles three chat-screen callbacks chosen by kind: a tap on a red packet or transfer message,
 * registering a mute listener for an effect, and toggling do-not-disturb for a chat. For a toggle,
 * p1 is the new mute flag, holder is the switch state that is updated first, and target is the
 * chat id. The flag then goes to LocalCache and AlitaKernel, and then to the contact channel and,
 * for groups, the room channel, using task ids from the task manager.
 */
package app.ui.components

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.chat.ui.ComposeUtils
import app.chat.ui.DisposeAction
import app.kernel.AlitaKernel
import app.kernel.MuteRetryRunnable
import app.ui.compose.MuteListener

class MuteToggleHandler(
    val kind: Int,
    val target: Any?,
    val isGroup: Boolean,
    val holder: Any?
) : Function1<Any?, Any?>, Any() {
    open override fun invoke(p1: Any?): Any? {
        when(this.kind) {
            0 -> {
                // Tap on a red packet or transfer message
                val chatId2 = this.isGroup
                // When isGroup is set and target holds a callback, that callback handles the tap;
                // a null target falls through to the toast.
                if (chatId2) {
                    val voidAction = target as (() -> Unit)?
                    if (voidAction != null) {
                        voidAction.invoke()
                        return Unit
                    }
                }
                // Here isGroup picks the message: true gives the red-packet text and false the
                // transfer text. A duration of 0 is Toast.LENGTH_SHORT.
                var text2 = if (chatId2) "红包请在手机上领取" else "转账请在手机上收款"
                val context = holder as Context
                Toast.makeText(context, text2, 0).show()
                return Unit
            }
            1 -> {
                // Registers the listener for the lifetime of the effect
                var muteValue = MuteListener(this.isGroup, target as String?, holder as MutableIntState)
                AlitaKernel.addListener(muteValue)
                return DisposeAction(muteValue, 4)
            }
            else -> {
                val muteValue = p1 as Boolean
                val chatId2 = muteValue
                (holder as MutableState<Boolean>).value = muteValue
                val chatId = target as String
                if (this.isGroup) {
                    // A blank group id skips all persistence and submission, so only the switch
                    // state changes.
                    if (!chatId.isBlank()) {
                        LocalCache.setMutedConversation(chatId, chatId2)
                        // Clears the pending key built from the id and the flag, e.g.
                        // "room1#true", and stamps the update time from elapsedRealtime.
                        AlitaKernel.pendingMuteKeys.remove("$chatId#$chatId2")
                        AlitaKernel.muteUpdateTimes.put(chatId, SystemClock.elapsedRealtime())
                        AlitaKernel.log("AlitaKernel", "\uD83D\uDC65 设置群免打扰: $chatId -> $chatId2", false)
                        AlitaKernel.notifyChanged()
                        val taskManager = AlitaKernel.taskManager
                        if (taskManager != null) {
                            // A failed contact-flag submit is only logged, and the room channel is
                            // still tried.
                            try {
                                AlitaKernel.contactManager?.setContactMute(taskManager.createTask(), chatId, chatId2)
                            } catch (e: Throwable) {
                                ComposeUtils.logWithFlag("群免打扰（联系人 flag）提交失败: ", e.message, "AlitaKernel", true)
                            }
                            val chatRoomManager = AlitaKernel.chatRoomManager
                            if (chatRoomManager != null) {
                                val taskId = taskManager.createTask()
                                val pendingTasks = AlitaKernel.pendingRoomMuteTasks
                                // The task is stored before the call and removed if the call
                                // throws, so the map holds only tasks whose submission did not
                                // raise an exception.
                                pendingTasks.put(taskId, Pair(chatId, muteValue))
                                try {
                                    chatRoomManager.setRoomMuteStatus(taskId, chatId, chatId2)
                                    AlitaKernel.log("AlitaKernel", "\uD83D\uDC65 群免打扰已提交群通道: $chatId -> $chatId2 (TaskId=$taskId)", false)
                                } catch (e: Throwable) {
                                    pendingTasks.remove(taskId)
                                    ComposeUtils.logWithFlag("群免打扰提交失败: ", e.message, "AlitaKernel", true)
                                    // Try again later through the retry runnable
                                    AlitaKernel.mainHandler.postDelayed(MuteRetryRunnable(chatId, 1, chatId2), 800L)
                                }
                            }
                        }
                    }
                } else {
                    LocalCache.setMutedConversation(chatId, chatId2)
                    AlitaKernel.log("AlitaKernel", "\uD83D\uDC64 设置联系人免打扰: $chatId -> $chatId2", false)
                    AlitaKernel.notifyChanged()
                    val taskManager = AlitaKernel.taskManager
                    // With no task manager or contact manager, a contact toggle only updates
                    // LocalCache and notifies listeners.
                    if (taskManager != null) {
                        val contactManager = AlitaKernel.contactManager
                        if (contactManager != null) {
                            try {
                                contactManager.setContactMute(taskManager.createTask(), chatId, chatId2)
                            } catch (e: Throwable) {
                                ComposeUtils.logWithFlag("设置联系人免打扰失败: ", e.message, "AlitaKernel", true)
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }

}
