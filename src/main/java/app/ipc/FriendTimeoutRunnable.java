/*
 * Runs one of many background jobs, picked by the integer given to the constructor: draining the
 * voice transcription queue, writing cached contacts or conversations to JSON files, reloading
 * conversations, contacts and friend requests from the kernel, flushing chat-room times, and
 * triggering login, sync and probe calls. The jobs coordinate through static flags and collections
 * on AlitaKernel, LocalCache and VoiceTranscriber. Several jobs clear an atomic flag that guards
 * their scheduling, and some loop or post themselves again when a new request arrives while they
 * run. Loaded lists reach listeners as a ListNotifier posted to the kernel's main handler.
 */
package app.ipc;

import android.os.Handler;
import android.util.Log;
import app.cache.LocalCache;
import app.kernel.AlitaKernel;
import app.kernel.ListNotifier;
import app.kernel.VoipCallListener;
import app.log.LogHelper;
import app.voice.VoiceTask;
import app.voice.VoiceTranscriber;
import com.brinorex.wxkids.data.model.ContactItem;
import com.brinorex.wxkids.data.model.ConversationItem;
import com.tencent.wechat.alita.interfaces.ContactManager;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// Background tasks for the kernel, cache, call and voice workers, selected by type.
public final class FriendTimeoutRunnable implements Runnable {
    /**
     * Fixed at construction and read only by run; values 1, 6, 9, 12 and any other value without
     * its own case fall to the default branch.
     */
    public final int types;

    public FriendTimeoutRunnable(int type) {
        super();
        this.types = type;
    }

    @Override
    public void run() {
        switch (this.types) {
            case 2:
                VoiceTranscriber voiceTranscriber = VoiceTranscriber.INSTANCE;
                java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = VoiceTranscriber.pendingJobs;
                try {
                    while (true) {
                        // poll returns null once the queue is empty, which is the only normal exit
                        // from the loop.
                        VoiceTask task = (VoiceTask) concurrentLinkedQueue.poll();
                        if (task == null) {
                            break;
                        } else {
                            voiceTranscriber.transcribe(task);
                        }
                    }
                } finally {
                    // Runs even if transcribe throws, and that exception still propagates. A task
                    // queued after the last poll but before this flag clears would otherwise have
                    // no worker, so a non-empty queue starts one again.
                    VoiceTranscriber.workerStarted = false;
                    if (!concurrentLinkedQueue.isEmpty()) {
                        VoiceTranscriber.startWorker();
                    }
                }
                return;
            case 3:
                // The flag is already false while the file is written below.
                LocalCache.syncStarted.set(false);
                List<ContactItem> contacts = LocalCache.contacts;
                // With no contact list in memory, no file is touched.
                if (contacts == null) {
                    return;
                }
                try {
                    File cd = LocalCache.cacheDir;
                    // Without a cache directory nothing is written and no error is logged.
                    if (cd != null) {
                        File cf = new File(cd, "contacts.json");
                        JSONArray jsonArray = new JSONArray();
                        for (ContactItem item : contacts) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("username", item.getUsername());
                            jsonObject.put("nickname", item.getNickname());
                            jsonObject.put("remark", item.getRemark());
                            jsonObject.put("avatarUrl", item.getAvatarUrl());
                            jsonObject.put("avatarPath", item.getAvatarPath());
                            jsonArray.put(jsonObject);
                        }
                        // The whole array is written in one call. A failure in any put or in the
                        // write is caught below, and only its message is logged.
                        LocalCache.writeFileAtomically(cf, jsonArray.toString());
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    LogHelper.warn("Save contacts failed: ", th.getMessage(), "LocalCache");
                    return;
                }
            case 4:
                // As in the contacts job, the flag is cleared before the list is read.
                LocalCache.cleanupStarted.set(false);
                // A null list means nothing is saved.
                List<ConversationItem> convs = LocalCache.conversations;
                if (convs == null) {
                    return;
                }
                try {
                    File dir = LocalCache.cacheDir;
                    if (dir != null) {
                        File cf2 = new File(dir, "conversations.json");
                        JSONArray arr = new JSONArray();
                        for (ConversationItem conv : convs) {
                            JSONObject obj = new JSONObject();
                            obj.put("username", conv.getUsername());
                            obj.put("displayName", conv.getDisplayName());
                            obj.put("unreadCount", conv.getUnreadCount());
                            obj.put("lastMsgDigest", conv.getLastMsgDigest());
                            obj.put("updateTime", conv.getUpdateTime());
                            obj.put("avatarPath", conv.getAvatarPath());
                            arr.put(obj);
                        }
                        // The six fields per conversation mirror the keys above. Any exception is
                        // only logged below.
                        LocalCache.writeFileAtomically(cf2, arr.toString());
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    LogHelper.warn("Save conversations failed: ", th.getMessage(), "LocalCache");
                    return;
                }
            case 5:
                AlitaKernel alitaKernelInstance = AlitaKernel.INSTANCE;
                try {
                    // getAndSet consumes the pending request, so requests that arrive during one
                    // load merge into a single extra pass. For example, two requests during the
                    // first load give exactly one more load, and then the next getAndSet returns
                    // false and ends the loop.
                    while (!AlitaKernel.backgroundMode) {
                        AtomicBoolean initRequested = AlitaKernel.initRequested;
                        if (!initRequested.getAndSet(false)) {
                            break;
                        }
                        // The list is loaded even when no listener exists. It is only posted when
                        // at least one listener is registered.
                        List listLoadConversations = alitaKernelInstance.loadConversations();
                        CopyOnWriteArrayList<VoipCallListener> listeners = AlitaKernel.listeners;
                        if (!listeners.isEmpty()) {
                            Handler mainHandler = AlitaKernel.mainHandler;
                            // The tag is 2 here and 0 in the contacts job.
                            ListNotifier notifier = new ListNotifier(listLoadConversations, 2);
                            mainHandler.post(notifier);
                        }
                    }
                } catch (Throwable th) {
                    // Any exception ends the loop, and the finally block still runs.
                    Log.w("AlitaKernel", "刷新会话列表失败: " + th.getMessage());
                } finally {
                    // Cleared before the recheck, so a request that slipped in after the last
                    // getAndSet is not lost.
                    AlitaKernel.cacheRefreshing.set(false);
                    // Another refresh was requested while this one ran
                    if (AlitaKernel.initRequested.get() && !AlitaKernel.backgroundMode) {
                        AlitaKernel.requestConversationRefresh();
                    }
                }
                return;
            case 7:
                AlitaKernel alitaKernelInstance3 = AlitaKernel.INSTANCE;
                // Cleared first so that the compareAndSet further down can claim it again for a
                // follow-up run.
                AlitaKernel.cleanupScheduled.set(false);
                ConcurrentHashMap atomicObject = AlitaKernel.chatRoomMap;
                // Returns when the map is empty.
                if (!(!atomicObject.isEmpty())) {
                    return;
                }
                // Entries are copied and removed one at a time. An entry added during the copy is
                // either taken in this pass or left in the map for the next one.
                HashMap map = new HashMap(atomicObject.size());
                java.util.Iterator it = atomicObject.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    map.put(entry.getKey(), entry.getValue());
                    it.remove();
                }
                try {
                    // A failed save is logged and the drained entries are not put back.
                    LocalCache.saveLastMessageTimes(map);
                } catch (Throwable th) {
                    LogHelper.warn("会话时间落盘失败: ", th.getMessage(), "AlitaKernel");
                }
                // If entries arrived during the save, one follow-up run is posted 500 ms later.
                // compareAndSet keeps it to a single pending post.
                if (!atomicObject.isEmpty() && AlitaKernel.cleanupScheduled.compareAndSet(false, true)) {
                    AlitaKernel.mainHandler.postDelayed(AlitaKernel.cleanupRunnable, 500L);
                    return;
                }
                return;
            case 8:
                // Only when logged in, the time check (type 17) runs on its own thread named
                // ConvTimeRepair.
                if (AlitaKernel.currentUser.isLoggedIn()) {
                    new Thread(new FriendTimeoutRunnable(17), "ConvTimeRepair").start();
                    return;
                }
                return;
            case 10:
                try {
                    AtomicBoolean busy = AlitaKernel.friendRequestsDirty;
                    while (true) {
                        // The dirty flag is cleared before notifying. If it is set again during
                        // notifyNewFriendRequests, the loop runs another pass.
                        busy.set(false);
                        // forceRefresh is read and reset together, so a forced request applies to
                        // one pass only.
                        boolean force = AlitaKernel.forceRefresh;
                        AlitaKernel.forceRefresh = false;
                        AlitaKernel alitaKernelInstance5 = AlitaKernel.INSTANCE;
                        AlitaKernel.notifyNewFriendRequests(force);
                        if(busy.get())continue;
                        break;
                    }
                } catch (Throwable th) {
                    Log.w("AlitaKernel", "刷新好友申请失败: " + th.getMessage());
                }
                // Reached after a normal exit or a caught exception, so this flag is cleared in
                // both cases.
                AlitaKernel.isImageBusy.set(false);
                return;
            case 11:
                AlitaKernel alitaKernelInstance6 = AlitaKernel.INSTANCE;
                AlitaKernel.tryInitProbe();
                return;
            case 13:
                AlitaKernel alitaKernelInstance7 = AlitaKernel.INSTANCE;
                AtomicBoolean atomicBoolean = AlitaKernel.initStarted;
                try {
                    List list = alitaKernelInstance7.loadContacts();
                    int size = list.size();
                    int lastCount = AlitaKernel.lastContactCount;
                    // The count line is logged only when the size changes. For example, 120 then
                    // 121 contacts logs once and stores 121, and a later load of 121 logs nothing.
                    if (size != lastCount) {
                        AlitaKernel.lastContactCount = list.size();
                        int size2 = list.size();
                        // Stays -1 when there is no contact manager or getInitState throws.
                        int initState = -1;
                        try {
                            ContactManager contactManager = AlitaKernel.contactManager;
                            if (contactManager != null) {
                                initState = contactManager.getInitState();
                            }
                        } catch (Throwable th) {
                            // keep -1 when the init state is unavailable
                        }
                        AlitaKernel.log("AlitaKernel", "\ud83d\udc64 \u901a\u8baf\u5f55\u5f53\ufffd?" + size2 + " \u4f4d\u8054\u7cfb\u4eba\uff08initState=" + initState, false);
                    }
                    CopyOnWriteArrayList<VoipCallListener> listeners2 = AlitaKernel.listeners;
                    if (!listeners2.isEmpty()) {
                        Handler mainHandler2 = AlitaKernel.mainHandler;
                        ListNotifier notifier2 = new ListNotifier(list, 0);
                        mainHandler2.post(notifier2);
                    }
                } catch (Throwable th) {
                    Log.w("AlitaKernel", "\u5237\u65b0\u901a\u8baf\u5f55\u5931\ufffd? " + th.getMessage());
                }
                // Cleared after the load, whether it succeeded or failed.
                atomicBoolean.set(false);
                return;
            case 14:
                // Acts only once: the flag is cleared and logged, and later runs find it false and
                // do nothing.
                if (AlitaKernel.bindingPending) {
                    AlitaKernel.bindingPending = false;
                    AlitaKernel alitaKernelInstance9 = AlitaKernel.INSTANCE;
                    AlitaKernel.log("AlitaKernel", "⏱ 绑定等待超时，恢复收付款状态同步", false);
                    return;
                }
                return;
            case 15:
                AlitaKernel alitaKernelInstance10 = AlitaKernel.INSTANCE;
                AlitaKernel.obtainWxpayManager();
                return;
            case 16:
                // The CopyOnWriteArrayList iterator walks a snapshot, so listeners added or
                // removed during onReady do not disturb this loop.
                java.util.Iterator it2 = AlitaKernel.listeners.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        return;
                    } else {
                        ((VoipCallListener) it2.next()).onReady();
                    }
                }
            case 17:
                try {
                    AlitaKernel alitaKernelInstance11 = AlitaKernel.INSTANCE;
                    // A probe is tried only when at least one conversation time was refreshed.
                    // Failures are logged and not rethrown.
                    if (AlitaKernel.refreshConversationTimes() > 0) {
                        AlitaKernel.tryInitProbe();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    LogHelper.warn("启动时会话时间核验失败: ", th.getMessage(), "AlitaKernel");
                    return;
                }
            case 18:
                AlitaKernel alitaKernelInstance12 = AlitaKernel.INSTANCE;
                AlitaKernel.tryInitProbe();
                return;
            case 19:
                AlitaKernel alitaKernelInstance13 = AlitaKernel.INSTANCE;
                AlitaKernel.tryInitProbe();
                return;
            case 20:
                AlitaKernel alitaKernelInstance14 = AlitaKernel.INSTANCE;
                // Contacts are synced first, then conversations, then friend requests, then the
                // probe is tried and realtime services start. All of this happens only when logged
                // in.
                if (AlitaKernel.currentUser.isLoggedIn()) {
                    AlitaKernel.syncContacts();
                    AlitaKernel.syncConversations(true);
                    AlitaKernel.syncFriendRequests(false);
                    AlitaKernel.tryInitProbe();
                    AlitaKernel.startRealtimeServices();
                    return;
                }
                return;
            case 21:
                AlitaKernel alitaKernelInstance15 = AlitaKernel.INSTANCE;
                if (AlitaKernel.currentUser.isLoggedIn()) {
                    try {
                        AlitaKernel.syncContacts();
                    } catch (Throwable th) {
                        // The failure is handed to kotlin.ResultKt.createFailure and not rethrown.
                        kotlin.ResultKt.createFailure(th);
                        return;
                    }
                    return;
                }
                return;
            case 22:
                // Runs the catch-up (type 28) on a new thread named FullSyncCatchUp.
                new Thread(new FriendTimeoutRunnable(28), "FullSyncCatchUp").start();
                return;
            case 23:
                AlitaKernel alitaKernelInstance16 = AlitaKernel.INSTANCE;
                // Auto-login is skipped while reconnecting or when contactsLoaded2 is set.
                if (AlitaKernel.isReconnecting || AlitaKernel.contactsLoaded2) {
                    return;
                }
                if (!AlitaKernel.tryAutoLogin()) {
                    // A failed auto-login schedules a retry tagged auto_login_retry.
                    AlitaKernel.scheduleLoginRetry("auto_login_retry");
                    return;
                }
                return;
            case 24:
                AlitaKernel alitaKernelInstance17 = AlitaKernel.INSTANCE;
                AlitaKernel.startRealtimeServices();
                AlitaKernel.tryInitProbe();
                return;
            case 25:
                AlitaKernel alitaKernelInstance18 = AlitaKernel.INSTANCE;
                AlitaKernel.startRealtimeServices();
                return;
            case 26:
                AlitaKernel alitaKernelInstance19 = AlitaKernel.INSTANCE;
                AlitaKernel.tryInitProbe();
                return;
            case 27:
                AlitaKernel alitaKernelInstance20 = AlitaKernel.INSTANCE;
                AlitaKernel.tryInitProbe();
                return;
            case 28:
                try {
                    AlitaKernel alitaKernelInstance21 = AlitaKernel.INSTANCE;
                    // Same as type 17, with its own log message.
                    if (AlitaKernel.refreshConversationTimes() > 0) {
                        AlitaKernel.tryInitProbe();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    LogHelper.warn("全量同步补刷失败: ", th.getMessage(), "AlitaKernel");
                    return;
                }
            default:
                AlitaKernel alitaKernelInstance22 = AlitaKernel.INSTANCE;
                AlitaKernel.tryInitProbe();
                return;
        }
    }
}
