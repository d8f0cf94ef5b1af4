/*
 * Runs one of five main-screen chat operations chosen by an integer: a guarded sync, loading an
 * older page of messages, clearing the open conversation's history, a full sync on its own thread,
 * or restoring hidden conversations. The operations share state through the activity's stateModel
 * and actionModel and through the global caches on AlitaKernel. Each start flag is set before the
 * work is launched, so a repeated tap is ignored while that flag stays set.
 */
package app.ui

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.cache.LocalCache
import app.chat.MinDelayedLoad
import app.icons.ConversationStore
import app.kernel.AlitaKernel
import app.kernel.FullSyncTask
import com.brinorex.wxkids.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of the main screen's chat actions; [action] picks which one.
 * Action 2 (clear chat history) returns whether the history was cleared, the others return [Unit].
 */
fun ChatActions(activity: MainActivity, action: Int): Any {
    return when (action) {
        0 -> {
            val vm = activity.stateModel
            // isSyncing is set to true before launching, so a second call while it is still true
            // starts no second load.
            if (!vm.isSyncing.value) {
                vm.isSyncing.value = true
                vm.viewModelScope.launch { MinDelayedLoad(vm) }
            }
            Unit
        }
        1 -> {
            val cvm = activity.actionModel
            val name = cvm.conversationName
            // Paging runs only when no page load is already marked, a conversation is open,
            // loadingState is true and the refresh time has passed.
            if (!cvm.isForeground && !name.isBlank() && cvm.loadingState.value && System.currentTimeMillis() >= cvm.nextRefreshTime) {
                cvm.isForeground = true
                val capturedName = name
                // The window grows by 40 per call. Entering a conversation sets it to 50, so the
                // calls ask for 90, then 130.
                cvm.maxMessageCount += 40
                val loadCount = cvm.maxMessageCount
                // Name and count are copied into locals first, so this load keeps its values if
                // the model's fields change before the coroutine runs.
                cvm.viewModelScope.launch(Dispatchers.Default) { cvm.loadMessages(capturedName, loadCount) }
            }
            Unit
        }
        2 -> {
            val cvm = activity.actionModel
            val name = cvm.conversationName
            // This stays false when no conversation is open, there is no message manager, the
            // delete returns a nonzero code or throws.
            var cleared = false
            if (!name.isBlank()) {
                val capturedName = name
                val mm = AlitaKernel.messageManager
                if (mm != null) {
                    try {
                        val ret = mm.deleteMessage(capturedName)
                        AlitaKernel.addLog("AlitaKernel", "\uD83D\uDDD1\uFFFD?清空聊天记录: $capturedName, code=$ret", false)
                        // Only return code 0 counts as success. Any other code is logged and
                        // leaves all local state as it was.
                        if (ret == 0) {
                            AlitaKernel.cache.remove(capturedName)
                            cleared = true
                        }
                    } catch (t: Throwable) {
                        AlitaKernel.addLog("AlitaKernel", "清空聊天记录失败: ${t.message}", true)
                    }
                }
            }
            // This resets the view much as entering a conversation does (window 50, loading true).
            // It also drops every per-conversation cache entry, and the refresh time is set 1500
            // ms ahead, so paging waits at least that long.
            if (cleared) {
                cvm.removedMessageExpiry.clear()
                ConversationStore.conversationMap.remove(cvm.conversationName)
                LocalCache.clearCachedMessages(cvm.conversationName)
                cvm.messages.value = emptyList()
                cvm.maxMessageCount = 50
                cvm.loadingState.value = true
                cvm.nextRefreshTime = System.currentTimeMillis() + 1500
                if (!cvm.conversationName.isBlank()) {
                    AlitaKernel.displayTextCache[cvm.conversationName] = ""
                }
                if (!cvm.conversationName.isBlank()) {
                    AlitaKernel.avatarCache.remove(cvm.conversationName)
                    AlitaKernel.emojiCache.remove(cvm.conversationName)
                    LocalCache.removeLastMessageTime(cvm.conversationName)
                    AlitaKernel.cache.remove(cvm.conversationName)
                    AlitaKernel.displayTextCache[cvm.conversationName] = ""
                }
                // The conversation list is synced before the kernel is notified, and the main sync
                // starts only after the local state is reset.
                AlitaKernel.syncConversations(false)
                AlitaKernel.onSessionReady()
            }
            if (cleared) activity.stateModel.startSync()
            cleared
        }
        3 -> {
            val vm2 = activity.stateModel
            // The running flag is set before the thread starts, which blocks a second full sync.
            // handleFullSyncComplete receives the result when the task finishes.
            if (!vm2.fullSyncStatus.value.running) {
                vm2.fullSyncStatus.value = vm2.fullSyncStatus.value.copy(running = true)
                val factory: (com.brinorex.wxkids.data.model.FullSyncResult) -> Unit = { vm2.handleFullSyncComplete(it) }
                Thread(FullSyncTask(factory, 0), "FullSync").start()
            }
            Unit
        }
        else -> {
            val vm4 = activity.stateModel
            // Restoring empties the stored hidden set only when it has entries. A sync and a short
            // toast with the count follow either way.
            val hiddenCount = LocalCache.getStringSet("pref_hidden_conversations").size
            if (hiddenCount > 0) {
                LocalCache.putStringSet("pref_hidden_conversations", emptySet())
                AlitaKernel.addLog("AlitaKernel", "\uD83D\uDC41\uFFFD?恢复隐藏会话 $hiddenCount ", false)
                AlitaKernel.onSessionReady()
            }
            vm4.startSync()
            Toast.makeText(activity, if (hiddenCount > 0) "已恢复 $hiddenCount 个隐藏会话" else "没有隐藏的会话", 0).show()
            Unit
        }
    }
}
