/*
 * Runs one of several deferred tasks chosen by kind, reading arg as a conversation name, a reason
 * or a room id. The tasks are flushing a pending message snapshot to msgs_<name>.json,
 * reconnecting after a network event, handling an expired login, and loading room members. State
 * is shared through LocalCache's flush maps and AlitaKernel's fields.
 */
package app.cache

import app.kernel.AlitaKernel
import android.util.Log
import java.io.File
import org.json.JSONArray

class TaskRunnable(val arg: String, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val safeName = arg

                // The scheduled marker and the snapshot are both cleared before the version check,
                // so a stale snapshot is discarded rather than kept for a later run.
                LocalCache.scheduledFlushes.remove(safeName)
                val snapshot = LocalCache.pendingSnapshots.remove(safeName) ?: return
                // Only write if the snapshot's version is still the current one.
                if ((LocalCache.conversationVersions[safeName] ?: 0) != snapshot.version) {
                    return
                }

                try {
                    val dir = LocalCache.cacheDir ?: return
                    val file = File(dir, "msgs_$safeName.json")

                    val arr = JSONArray()
                    val it = snapshot.messages.iterator()
                    while (it.hasNext()) {
                        val msg = it.next()
                        // Pending messages are dropped unless their sendStatus is 2.
                        if (msg.isPending && msg.sendStatus != 2) continue
                        arr.put(LocalCache.chatMessageToJson(msg))
                    }
                    LocalCache.writeFileAtomically(file, arr.toString())
                } catch (e: Throwable) {
                    Log.w("LocalCache", "Save messages for $safeName failed: ${e.message}")
                }
            }
            1 -> {
                val reason = arg
                val now = System.currentTimeMillis()
                // Throttles reconnects to one per 3000 ms: after a run at 10000, a call at 11500
                // is ignored and one at 13000 proceeds.
                if (now - AlitaKernel.lastMessageSyncTime >= 3000L) {
                    // The time is stamped before the isReconnecting check, so an attempt skipped
                    // there still uses up the window.
                    AlitaKernel.lastMessageSyncTime = now
                    // Without contacts loaded, the task falls back to a fresh auto login instead
                    // of a sync.
                    if (!AlitaKernel.contactsLoaded2) {

                        if (AlitaKernel.isReconnecting) return
                        AlitaKernel.loginRetryCount = 0
                        AlitaKernel.log("AlitaKernel", "🔁 自动重连($reason)，重新发起自动登", false)
                        try {
                            AlitaKernel.application?.networkChange()
                        } catch (e: Throwable) {
                        }
                        if (!AlitaKernel.tryAutoLogin()) {
                            AlitaKernel.log("AlitaKernel", "⚠️ 本地没有可用登录凭据，等待用户扫码登", false)
                        }
                        return
                    }

                    AlitaKernel.log("AlitaKernel", "🔁 自动重连($reason)", false)
                    try {
                        AlitaKernel.application?.networkChange()
                        AlitaKernel.application?.triggerHeartbeat()
                        AlitaKernel.application?.triggerSync(7)
                    } catch (e: Throwable) {
                        // Ignore
                    }
                    AlitaKernel.syncConversations(true)
                    AlitaKernel.initIfReady()
                    AlitaKernel.requestRefresh(false)
                }
            }
            2 -> {
                val reason = arg
                AlitaKernel.handleLoginExpired(reason)
            }
            else -> {
                val roomId = arg
                try {
                    AlitaKernel.loadRoomMembers(roomId)
                } catch (e: Throwable) {}
                // Runs even if loading the members threw.
                AlitaKernel.initIfReady()
            }
        }
    }
}
