/*
 * Runs one of several MainActivity actions, chosen by the code given at construction. Each action
 * reads the activity's mainViewModel or settingsViewModel and calls into AlitaKernel. Several
 * branches check a view-model flag and set it before launching work on a coroutine or thread, so
 * repeated invocations while that work runs do nothing. invoke returns Unit for every code except
 * 2, which returns a Boolean.
 */
package app.chat.ui

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.cache.LocalCache
import app.chat.selector.ChatCache
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/** Extracted from MainActivity lambdas. */
class MainActivityAction(
    val activity: MainActivity,
    val action: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (action) {
        0 -> {
            val vm = activity.mainViewModel
            val loading = vm.loadingFlow
            // The flag is set before the coroutine is launched, so a second call made before
            // loadAccountInfo runs is already rejected.
            if (!loading.value) {
                loading.value = true
                vm.viewModelScope.launch { vm.loadAccountInfo() }
            }
            Unit
        }
        // Load the next page once the previous load finished and the back-off has passed
        1 -> {
            val vm = activity.settingsViewModel
            if (!vm.isSyncing && !vm.conversationName.isBlank() && vm.visibleFlow.value
                && System.currentTimeMillis() >= vm.backoffUntil)
            {
                vm.isSyncing = true
                val conv = vm.conversationName
                // Each accepted call grows the requested window by 40. After a clear resets it to
                // 50, the next call asks for 90 and the one after that for 130.
                vm.pageSize += 40
                val size = vm.pageSize
                // The name and size are copied to locals first, so the IO coroutine uses the
                // values from this call even if the view model changes later.
                vm.viewModelScope.launch(Dispatchers.IO) { vm.loadMessages(conv, size) }
            }
            Unit
        }
        // Clear the chat history of the open conversation; yields whether it was cleared
        2 -> {
            val vm = activity.settingsViewModel
            var wasCleared = false
            if (!vm.conversationName.isBlank()) {
                val user = vm.conversationName
                val manager = AlitaKernel.messageManager
                if (manager != null) {
                    wasCleared = try {
                        val rc = manager.deleteMessage(user)
                        AlitaKernel.log("AlitaKernel", "\uD83D\uDDD1\uFFFD?清空聊天记录: $user, code=$rc", false)
                        // A return code of 0 counts as success. Any other code, or a thrown error,
                        // leaves wasCleared false and skips all the local cleanup below.
                        if (rc != 0) {
                            false
                        } else {
                            AlitaKernel.messageCache.remove(user)
                            true
                        }
                    } catch (e: Throwable) {
                        AlitaKernel.log("AlitaKernel", "清空聊天记录失败: " + e.message, true)
                        false
                    }
                    if (wasCleared) {
                        vm.pendingMessages.clear()
                        val name = vm.conversationName
                        ChatCache.messages.remove(name)
                        LocalCache.removeMessages(name)
                        vm.messagesFlow.value = emptyList()
                        // Paging is reset to 50 and backoffUntil is set 1500 ms ahead, so code 1
                        // will not request another page for 1.5 s after the clear.
                        vm.pageSize = 50
                        vm.visibleFlow.value = true
                        vm.backoffUntil = System.currentTimeMillis() + 1500L
                        val previewName = vm.conversationName
                        if (!previewName.isBlank()) {
                            AlitaKernel.lastMessagePreviews.put(previewName, "")
                        }
                        // Drop every cached state of the cleared conversation
                        val conversation = vm.conversationName
                        if (!conversation.isBlank()) {
                            AlitaKernel.conversationCache.remove(conversation)
                            AlitaKernel.conversationDetailCache.remove(conversation)
                            LocalCache.removeConversation(conversation)
                            AlitaKernel.messageCache.remove(conversation)
                            AlitaKernel.lastMessagePreviews.put(conversation, "")
                        }
                        AlitaKernel.refreshConversations(false)
                        AlitaKernel.initIfReady()
                    }
                }
            }
            // Both the user refresh and the returned Boolean depend on the delete result. A blank
            // conversation name or a null messageManager also yields false.
            if (wasCleared) activity.mainViewModel.refreshUser()
            wasCleared
        }
        // Start a full sync on its own thread unless one is already running
        3 -> {
            val vm = activity.mainViewModel
            if (!vm.syncStatusFlow.value.running) {
                // The status is marked running before the thread starts, so another call sees it
                // and returns. The sync's completion value is handed to handleFullSyncComplete.
                vm.syncStatusFlow.value = vm.syncStatusFlow.value.copy(running = true)
                Thread({ AlitaKernel.fullSync { vm.handleFullSyncComplete(it) } }, "FullSync").start()
            }
            Unit
        }
        // Restore all hidden conversations
        else -> {
            val vm = activity.mainViewModel
            // The count is taken before the set is replaced with an empty one. It drives both the
            // log line and the choice of toast text.
            val num = LocalCache.getStringSet("pref_hidden_conversations").size
            if (num > 0) {
                LocalCache.putStringSet("pref_hidden_conversations", emptySet())
                AlitaKernel.log("AlitaKernel", "\uD83D\uDC41\uFFFD?恢复隐藏会话 $num ", false)
                AlitaKernel.initIfReady()
            }
            // refreshUser and the toast run even when nothing was hidden.
            vm.refreshUser()
            Toast.makeText(
                activity,
                if (num > 0) "已恢复 $num 个隐藏会话" else "没有隐藏的会话",
                Toast.LENGTH_SHORT,
            ).show()
            Unit
        }
    }
}
