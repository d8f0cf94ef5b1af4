/*
 * Applies a mute toggle. The new Boolean goes into the label state and the local cache first, then
 * on to the kernel's managers. A group id is submitted on both the contact channel and the chat
 * room channel, and a retry is scheduled if the room call throws. A contact username uses only the
 * contact channel. Failures are logged and never rethrown, so the local state stays changed even
 * when no submission succeeds.
 */
package app.ui.screen

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.kernel.AlitaKernel
import app.text.StringUtils as TextChecks
import app.ui.ComposeUtils as StringUtils2

/**
 * Mute toggle of a chat (flags 1). When mode is true, state is a group id; when false, it is a
 * contact username.
 */
internal class MuteToggleHandler(
    private val mode: Boolean,
    private val state: String,
    private val label: MutableState<*>,
    private val flags: Int
) : (Any?) -> Any? {

    /**
     * The when has only an else branch, so every flags value runs this body and the result is
     * always Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (this@MuteToggleHandler.flags) {
        else -> {
            // A null or non-Boolean argument throws here, before the label, the cache or any
            // manager is touched.
            val boolean = value as Boolean
            (this@MuteToggleHandler.label as MutableState<Boolean>).value = boolean

            if (this@MuteToggleHandler.mode) {
                val conversationId = this@MuteToggleHandler.state
                // A blank group id ends the work after the label update, so nothing is cached,
                // logged or submitted.
                if (!TextChecks.isBlank(conversationId)) {
                    LocalCache.setConversationMuted(conversationId, boolean)
                    // The key joins the id and the new value, so muting group "g1" gives "g1#true"
                    // and only the wait for that exact direction is dropped.
                    val waitKey = "$conversationId#$boolean"
                    AlitaKernel.muteRequestWaits.remove(waitKey)
                    AlitaKernel.muteRequestFlags[conversationId] = SystemClock.elapsedRealtime()
                    AlitaKernel.addLog("AlitaKernel", "👥 设置群免打扰: $conversationId -> $boolean", false)
                    AlitaKernel.onSessionReady()

                    AlitaKernel.taskManager?.let { taskManager ->
                        runCatching {
                            AlitaKernel.contactManager?.setContactMute(taskManager.createTask(), conversationId, boolean)
                        }.onFailure { throwable ->
                            StringUtils2.reportLog("群免打扰（联系人 flag）提交失败: ", throwable.message, "AlitaKernel", true)
                        }

                        AlitaKernel.chatRoomManager?.let { manager ->
                            val taskId = taskManager.createTask()
                            // The pair is registered under the task id before the call and removed
                            // if the call throws, so entries remain only for tasks that were
                            // submitted.
                            AlitaKernel.mentionCache[taskId] = Pair(conversationId, boolean)
                            runCatching {
                                manager.setRoomMuteStatus(taskId, conversationId, boolean)
                                AlitaKernel.addLog("AlitaKernel", "👥 群免打扰已提交群通道: $conversationId -> $boolean (TaskId=$taskId)", false)
                            }.onFailure { throwable ->
                                AlitaKernel.mentionCache.remove(taskId)
                                StringUtils2.reportLog("群免打扰提交失败: ", throwable.message, "AlitaKernel", true)
                                // The retry is posted to the main handler 800 ms later, and a
                                // failure here does not undo the contact channel submission made
                                // above.
                                AlitaKernel.mainHandler.postDelayed(app.kernel.MuteRetryRunnable(conversationId, 1, boolean), 800L)
                            }
                        }
                    }
                }
            } else {
                // This path has no blank check, so an empty username is cached and submitted as
                // given.
                val username = this@MuteToggleHandler.state
                LocalCache.setConversationMuted(username, boolean)
                AlitaKernel.addLog("AlitaKernel", "👤 设置联系人免打扰: $username -> $boolean", false)
                AlitaKernel.onSessionReady()
                AlitaKernel.taskManager?.let { taskManager ->
                    AlitaKernel.contactManager?.let { contactManager ->
                        runCatching {
                            contactManager.setContactMute(taskManager.createTask(), username, boolean)
                        }.onFailure { throwable ->
                            StringUtils2.reportLog("设置联系人免打扰失败: ", throwable.message, "AlitaKernel", true)
                        }
                    }
                }
            }

            Unit
        }
    }
}
