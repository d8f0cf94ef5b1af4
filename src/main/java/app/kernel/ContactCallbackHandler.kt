/*
 * Receives contact-related callbacks from the Alita ContactManager and turns each into log output,
 * `AlitaKernel` state changes and work posted to `AlitaKernel.mainHandler`. Several receipts find
 * their request by task id in a kernel map and remove that entry: top-pin, friend-request, verify,
 * remark and delete. So each receipt consumes its entry once and leaves it out of a later lookup.
 * Listener and search results are delivered by posting runnables to the main handler rather than
 * calling back inline. Sync, contact-update and verify events also nudge the kernel through
 * `startInit` or `requestRefresh`.
 */
package app.kernel

import app.ipc.FriendTimeoutRunnable
import app.voice2.AvatarCache
import com.tencent.wechat.alita.interfaces.ContactManager
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.CommonOperation
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.ContactAddScene
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity

class ContactCallbackHandler : ContactManager.Callback {
    override fun onInitContactsComplete(taskId: Long, code: Int, msg: String?) {
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [联系人同步完成] code=$code, msg=$msg",
            isError = false
        )
        // `requestCounter` counts consecutive failed syncs, so a success resets it and the next
        // failure starts again at one.
        if (code == 0) {
            AlitaKernel.requestCounter.set(0)
        } else {
            // Retry with a growing delay, giving up after three consecutive failures
            val count = AlitaKernel.requestCounter.incrementAndGet()
            if (count > 3) {
                AlitaKernel.log(
                    "AlitaKernel",
                    "👤 联系人同步连续失败(code=$code)，本次不再重试",
                    isError = false
                )
            } else {
                // The delay grows linearly: failures one to three wait 5000, 10000 and 15000 ms,
                // and the fourth failure logs and posts nothing.
                val delay = count * 5000L
                AlitaKernel.log(
                    "AlitaKernel",
                    "👤 联系人同步失败(code=$code)，${delay}ms 后第 ${count} 次重试",
                    isError = false
                )
                val r = FriendTimeoutRunnable(21)
                val handler = AlitaKernel.mainHandler
                handler.postDelayed(r, delay)
            }
        }
        // Runs after both success and failure, independently of any retry that was just scheduled.
        AlitaKernel.startInit()
    }
    override fun onInitContactsProgress(taskId: Long, progress: Int) {
        AlitaKernel.log(
            "AlitaKernel",
            "👤 联系人同步进\ufffd? ${progress}%",
            isError = false
        )
        // Reaching 100% calls `startInit` here as well as in the completion callback, so both
        // paths can invoke it.
        if (progress == 100) {
            AlitaKernel.startInit()
        }
    }
    override fun onContactUpdateEvent(
        operation: CommonOperation?,
        contact: AlitaContactEntity.Contact?
    ) {
        // A null contact returns before logging and before `startInit`, so such events cause no
        // kernel work at all.
        if (contact == null) {
            return
        }
        val username = contact.username ?: ""
        val nickName = contact.nickname 
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [联系人更\ufffd?op=$operation] $nickName ($username)",
            isError = false
        )
        // Only delete operations with a non-blank username update kernel deletion state; other
        // operations just log and call `startInit`.
        if (operation == CommonOperation.kCommonOperationDelete) {
            if (!username.isBlank()) {
                AlitaKernel.onContactDeleted(username, source = "contact_delete_event")
            }
        }
        AlitaKernel.startInit()
    }
    override fun onVerifyContactUpdateEvent(
        operation: CommonOperation?,
        contact: AlitaContactEntity.VerifyContact?
    ) {
        val nickName = contact?.nickname
        val username = contact?.username
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [好友申请更新 op=$operation] $nickName ($username)",
            isError = false
        )
        // Friend-request changes ask for an immediate refresh instead of calling `startInit`.
        AlitaKernel.requestRefresh(immediate = true)
    }
    /**
     * This completion, like the other empty overrides below, is received and ignored.
     */
    override fun onUpdateContactComplete(taskId: Long, code: Int, msg: String?) {
    }
    override fun onSetContactMuteComplete(taskId: Long, code: Int, msg: String?) {
        AlitaKernel.log(
            "AlitaKernel",
            "🔕 [免打扰回执] task=${taskId} code=${code} msg=${msg ?: ""}",
            isError = code != 0 && code != -7
        )
        val result = KernelTask(2)
        val handler = AlitaKernel.mainHandler
        handler.postDelayed(result, 1200L)
    }
    override fun onSetContactFavourComplete(taskId: Long, code: Int, msg: String?) {
    }
    override fun onSetContactOnTopComplete(taskId: Long, code: Int, msg: String?) {
        // `fileSizes` is used here as the map from top-pin task id to the (user, top) pair of that
        // request; removal means a duplicate receipt logs "?" and cannot retry.
        val pair = AlitaKernel.fileSizes.remove(taskId)
        val first = pair?.first ?: "?"
        val second = pair?.second ?: "?"
        AlitaKernel.log(
            "AlitaKernel",
            "📌 [置顶回执] task=${taskId} code=${code} user=${first} top=${second} msg=${msg ?: ""}",
            isError = code != 0 && code != -7
        )
        // A retry needs the original pair, so a receipt with no stored entry is only logged; 0 and
        // -7 count as done.
        if (pair != null && code != 0 && code != -7) {
            AlitaKernel.setContactTopWithRetry(pair.first, pair.second)
        }
        val runnable = KernelTask(3)
        val handler = AlitaKernel.mainHandler
        handler.postDelayed(runnable, 1200L)
    }
    override fun onSearchContactComplete(
        taskId: Long,
        unifyError: AlitaUnifyErrorEntity.UnifyError?,
        itemList: AlitaContactEntity.SearchContactItemList?
    ) {
        val count = itemList?.itemListCount ?: 0
        AlitaKernel.log(
            "AlitaKernel",
            "🔍 搜索联系人结果返\ufffd?TaskId=$taskId err=$unifyError count=$count",
            isError = false
        )
        // `lastHeartbeat` holds the task id of the outstanding search; a mismatch is logged but
        // the result is still handed to the pending callback.
        val expectedTaskId = AlitaKernel.lastHeartbeat
        val callback = AlitaKernel.pendingCallback
        // With no pending callback the result is dropped after logging, which also swallows a
        // second receipt for the same search.
        if (callback == null) {
            return
        }
        if (taskId != expectedTaskId) {
            val msg = "🔍 搜索回执 taskId=$taskId 与待处理 $expectedTaskId 不一致，仍按本次搜索处理"
            AlitaKernel.log("AlitaKernel", msg, isError = false)
        }
        // Clearing the callback and expected id before posting keeps the callback from being
        // delivered to twice.
        AlitaKernel.pendingCallback = null
        AlitaKernel.lastHeartbeat = 0L
        if (unifyError != null && unifyError.errorCode != 0) {
            // Errors are reported with the first non-blank of content or title, otherwise an empty
            // string.
            val r = SearchCallbackRunnable(callback, 3, listOf(unifyError.content, unifyError.title).firstOrNull { !it.isNullOrBlank() } ?: "")
            AlitaKernel.mainHandler.post(r)
        } else if (itemList == null || itemList.itemListCount <= 0) {
            val r = SearchCallbackRunnable(callback, 1)
            AlitaKernel.mainHandler.post(r)
        } else {
            // Only the first search item is used; any further matches are ignored.
            val item = itemList.getItemList(0)
            val username = item.userName?.string ?: ""
            val nick = item.nickName?.string ?: ""
            val wxCode = item.alias ?: ""
            // Prefer the large avatar, fall back to the small one
            val avatarUrl = if (!item.bigHeadImgUrl.isBlank()) {
                item.bigHeadImgUrl
            } else {
                item.smallHeadImgUrl
            }
            // Blank parts are skipped, so country "A", province "" and city "C" join to "A C".
            val area = listOf(item.country, item.province, item.city)
                .filter { !it.isBlank() }
                .joinToString(" ")
            val signature = item.signature ?: ""
            val antispamTicket = item.antispamTicket ?: ""
            AlitaKernel.log(
                "AlitaKernel",
                "🔍 搜索结果: " + nick + "(" + username + ") big=" + item.bigHeadImgUrl + " small=" + item.smallHeadImgUrl,
                isError = false
            )
            // The URL is cached by username even though the download below may not run or may
            // fail.
            if (!username.isBlank() && !avatarUrl.isBlank()) {
                AvatarCache.avatarUrls.put(username, avatarUrl)
            }
            // The avatar download is best effort: missing managers, a blank username or any
            // throwable skip it without affecting the result delivered below.
            try {
                val manager = AlitaKernel.avatarManager
                val taskManager = AlitaKernel.tmanager
                if (manager != null && taskManager != null && !username.isBlank()) {
                    val task = taskManager.createTask()
                    manager.downloadAvatar(
                        task,
                        username,
                        AlitaDefineEntity.AvatarImageType.kAvatarImageTypeSmall
                    )
                }
            } catch (e: Throwable) {
            }
            val r = SearchResultRunnable(callback, username, nick, wxCode, avatarUrl, area, signature, antispamTicket)
            AlitaKernel.mainHandler.post(r)
        }
    }
    override fun onAddToContactComplete(taskId: Long, unifyError: AlitaUnifyErrorEntity.UnifyError?, msg: String?) {
    }
    override fun onNewVerifyEvent(
        operation: CommonOperation?,
        summery: AlitaContactEntity.VerifyContactSummery?
    ) {
        // Each getter is wrapped separately so a throwing summary field falls back to 0 instead of
        // aborting the log and refresh.
        val unread = try { summery?.unreadCount ?: 0 } catch (e: Throwable) { 0 }
        val verifyCount = try { summery?.verifyContactCount ?: 0 } catch (e: Throwable) { 0 }
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [新的好友申请] op=$operation unread=$unread 申请\ufffd?${verifyCount}",
            isError = false
        )
        AlitaKernel.requestRefresh(immediate = true)
    }
    override fun onSendAddContactRequestComplete(taskId: Long, unifyError: AlitaUnifyErrorEntity.UnifyError?) {
        // A missing error object counts as success, and then `msg` is an empty string; a failure
        // with no text gets the fixed fallback message.
        val success = unifyError == null || unifyError.errorCode == 0
        val msg = unifyError?.let { err ->
            listOf(err.content, err.title)
                .firstOrNull { it != null && !it.isBlank() } ?: "发送失败"
        } ?: ""
        // Removing the metadata ties this receipt to its request once; an unknown task id yields a
        // blank username and no retry.
        val meta = AlitaKernel.pendingFriendRequests.remove(taskId)
        val username = meta?.username ?: ""
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [好友申请发送结果] task=$taskId user=$username success=$success code=${unifyError?.errorCode} msg=$msg",
            isError = false
        )

        // Retry once with the access-verify scene if the first attempt failed
        if (!success && meta != null && !meta.isRetry) {
            AlitaKernel.log(
                "AlitaKernel",
                "👤 申请发送失\ufffd?code=${unifyError?.errorCode})，换\ufffd?kContactAddSceneAccessVerify 重试一",
                isError = false
            )
            // The resend passes `true` for the retry flag, so a second failure reaches the
            // listener path instead of looping; the `return` means listeners hear nothing about
            // the first failure.
            AlitaKernel.sendFriendRequest(meta.username ?: "", meta.verifyMsg, ContactAddScene.kContactAddSceneAccessVerify, true)
            return
        }

        if (success) {
            val r = KernelTask(1)
            val handler = AlitaKernel.mainHandler
            handler.postDelayed(r, 800L)
        }
        // Listeners get the result only when at least one is registered; this path uses kind 1,
        // while the verify receipt uses 0.
        if (!AlitaKernel.listeners.isEmpty()) {
            val r = FriendRequestResultRunnable(username, 1, msg, success)
            AlitaKernel.mainHandler.post(r)
        }
    }
    override fun onHandleVerifyComplete(taskId: Long, code: Int, msg: String?) {
        // `pendingVerifyTasks` maps the verify task to the applicant's username; an unknown task
        // gives a blank name, which skips the listener and error log.
        val username = AlitaKernel.pendingVerifyTasks.remove(taskId) ?: ""
        val success = code == 0
        if (success) {
            if (!username.isBlank()) {
                val keyToRemove = username
                // Accepting a request removes the username from `deletedContacts`, so a re-added
                // contact is no longer treated as deleted.
                AlitaKernel.deletedContacts.remove(keyToRemove)
            }
        }
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [处理好友申请完成] task=$taskId user=$username code=$code msg=${msg ?: ""}",
            isError = false
        )
        if (!username.isBlank()) {
            if (!AlitaKernel.listeners.isEmpty()) {
                val runnable = FriendRequestResultRunnable(username, 0, msg, success)
                AlitaKernel.mainHandler.post(runnable)
            }
            if (!success) {
                AlitaKernel.log(
                    "AlitaKernel",
                    "👤 通过好友申请失败: $username code=$code ${msg ?: ""}",
                    isError = true
                )
            }
        }
        // Unlike the verify events above, this refresh is not immediate, and it runs whatever the
        // outcome.
        AlitaKernel.requestRefresh(immediate = false)
        if (success) {
            val r = KernelTask(0)
            val handler = AlitaKernel.mainHandler
            handler.postDelayed(r, 600L)
        }
    }
    override fun onRemarkContactComplete(taskId: Long, code: Int, msg: String?) {
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [改备注回执] task=$taskId code=$code msg=${msg ?: ""}",
            isError = code != 0
        )

        // The entry is removed on every outcome and passed to `RemarkResultRunnable` even when
        // null.
        val result = AlitaKernel.lastNotifyTimes.remove(taskId)
        if (code == 0) {
            val runnable = KernelTask(4)
            AlitaKernel.mainHandler.post(runnable)
        }

        // The result is posted for both success and failure, after the success-only task has been
        // posted.
        val r = RemarkResultRunnable(result, code, msg, 2)
        AlitaKernel.mainHandler.post(r)
    }
    override fun onBatchUpdateContactComplete(taskId: Long, code: Int, msg: String?) {
    }
    override fun onDeleteContactComplete(taskId: Long, code: Int, msg: String?) {
        // `pendingUploads` is read here as the map from delete task id to username; a blank result
        // skips both follow-ups.
        val username = AlitaKernel.pendingUploads.remove(taskId) ?: ""
        val success = code == 0
        AlitaKernel.log(
            "AlitaKernel",
            "👤 [删除联系人完成] task=$taskId user=$username code=$code msg=${msg ?: ""}",
            isError = !success
        )
        if (!username.isBlank()) {
            if (success) {
                AlitaKernel.onContactDeleted(username, source = "delete_callback")
            } else {
                // On failure the username, code and message go to `ContactOperationVerifier` after
                // 1500 ms instead of marking the contact deleted.
                val verifyTask = ContactOperationVerifier(username, code, 1, msg)
                AlitaKernel.mainHandler.postDelayed(verifyTask, 1500L)
            }
        }
    }
}
