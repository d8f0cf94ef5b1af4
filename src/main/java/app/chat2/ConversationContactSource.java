/*
 * Receives contact, conversation and chat-room callbacks and turns them into app events,
 * main-thread dispatches or completions of waiting requests. All state is static and shared by
 * every callback: while initState is 1, contact and conversation updates are buffered by name in
 * the pending maps instead of being dispatched. requestVerify stores each task id with its
 * username and op code so onHandleVerifyComplete can match the result and update the weakly held
 * presenter. Delete, quit and save-room completions resolve the SingleEmitter registered under the
 * task id. Init, progress and room results go to the default EventBus, other events through
 * RxRuntime.postEvent.
 */
package app.chat2;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.ChatRoomManager;
import com.tencent.wechat.alita.interfaces.ContactManager;
import com.tencent.wechat.alita.interfaces.ConversationManager;
import com.tencent.wechat.alita.proto.entity.AlitaChatRoomEntity;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.conversation.ConversationPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.conversation.ConversationFragment;
import app.conversation.LifecycleHost;
import app.dialog.DispatchRunnable;
import app.keepalive.KeepAliveHelper;
import app.login2.AppHelper;
import app.media3.MutablePair;
import app.rx.RxRuntime;
import camera2.AlitaHolder;
import event.model.ContactVerifyEvent;
import event.model.FlagCode;
import event.model.RoomUsernameChecker;
import event.model.RoomUsernameHolder;
import event.model.SearchContactEvent;
import event.model.UnifyErrorEvent;
import event.model.VerifyContactEvent;
import emoji.MessageResultHandler;
import pay.PayCodeFetcher;
import result.EmojiResult;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import request.RequestRegistry;
import kotlin.Pair;
import ui.BitmapUtil;
import app.util2.AndroidUtils;

public final class ConversationContactSource implements ContactManager.Callback, ConversationManager.Callback, ChatRoomManager.Callback {
    /**
     * Single shared instance. Because every field here is static, each callback on it reads and
     * writes the same maps and flags.
     */
    public static final ConversationContactSource instance = new ConversationContactSource();
    /**
     * Phase flag read by the update callbacks and by initContactsIfLoggedIn. At 1, updates are
     * buffered, and init only starts at 2. It starts at 0.
     */
    public static int initState;
    public static final ArrayList pendingOperations = new ArrayList<>();
    public static final ArrayList pendingEvents = new ArrayList<>();
    /**
     * Conversations received while initState is 1, keyed by conversation name. A later update for
     * the same name replaces the earlier one, so only the newest survives.
     */
    public static final ConcurrentHashMap<String, AlitaConversationEntity.Conversation> pendingConversations = new ConcurrentHashMap<>();
    /**
     * Contacts received while initState is 1, keyed by username with the same replace-on-duplicate
     * rule. initContacts2 empties it before a new init.
     */
    public static final ConcurrentHashMap<String, AlitaContactEntity.Contact> pendingContacts = new ConcurrentHashMap<>();
    /**
     * Handler on the main looper, so contact and conversation dispatches run there whatever thread
     * delivered the callback.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a room username to a MutablePair of the last seen detail version (first) and member
     * version (second). It is only touched under the class lock.
     */
    public static final HashMap chatRoomVersions = new HashMap<>();
    /**
     * Maps a task id to (username, op code) for verify requests awaiting completion. requestVerify
     * creates it lazily, so it is null until the first request, and entries are removed when
     * handled.
     */
    public static HashMap pendingVerifies;
    /**
     * Weak reference to the presenter, cast to ProgressCallback and then to ConversationPresenter
     * when read. A null reference or a collected presenter sends verify callbacks down their
     * no-presenter path.
     */
    public static WeakReference presenterRef;
    /**
     * Latest verify summary from onNewVerifyEvent, overwritten on each event.
     */
    public static AlitaContactEntity.VerifyContactSummery verifySummary;

    /**
     * Every outcome ends by posting FlagCode(true, 0) on the default EventBus, so subscribers hear
     * that init finished whatever errCode was. The branches differ only in the message text they
     * pass on, and none of them retries.
     */
    @Override
    public final void onInitContactsComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        // Zero is success. Otherwise errMsg is matched exactly against two known strings, and any
        // other text falls to the retry message.
        if (errCode == 0) {
            Log.f("MicroMsg.Kids.ConversationContactSource", "contact init success", null);
        } else if (errMsg.equals("already init!")) {
            Log.f("MicroMsg.Kids.ConversationContactSource", "contact already init! ignore", null);
        } else if (errMsg.equals("initialing")) {
            Log.f("MicroMsg.Kids.ConversationContactSource", "contact initialing, ignore", null);
        } else {
            Log.f("MicroMsg.Kids.ConversationContactSource", "need retry", null);
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new FlagCode(true, 0));
    }

    /**
     * Sends a verify operation for username under a fresh task id, after first storing (username,
     * opCode) under that id for onHandleVerifyComplete. A null username returns before any task is
     * created.
     */
    public static void requestVerify(AlitaDefineEntity.ContactVerifyOpCode opCode, String username) {
        AndroidUtils.requireNonNullNamed(opCode, "opCode");

        if (username == null) {
            return;
        }

        if (pendingVerifies == null) {
            pendingVerifies = new HashMap();
        }

        long task = AlitaInstance.get().getTaskManager().createTask();
        Pair entry = new Pair(username, opCode);

        if (pendingVerifies != null) {
            pendingVerifies.put(task, entry);
        }

        if (presenterRef != null) {
            ProgressCallback callback = (ProgressCallback) presenterRef.get();
            if (callback != null) {
                ConversationPresenter presenter = (ConversationPresenter) callback;
                // Only an accept marks the presenter as verifying. While verifyingUsername is set,
                // onNewVerifyEvent skips its check, and a failed completion clears it.
                if (opCode == AlitaDefineEntity.ContactVerifyOpCode.kContactVerifyOpCodeAccept) {
                    presenter.verifyingUsername = username;
                }
            }
        }
        // Sent last so that the pending entry and the presenter state are in place before any
        // completion for this task can arrive.
        AlitaInstance.get().getContactManager().handleVerify(task, opCode, username);
    }

    /**
     * Empties only the buffered contacts, then builds a Single from PayCodeFetcher(6), wraps it
     * with BitmapUtil.wrap and subscribes ContactInitTask.INSTANCE with
     * MessageResultHandler.handlerId27. pendingConversations is left as it is.
     */
    public static void initContacts2() {
        ConcurrentHashMap concurrentHashMap = pendingContacts;
        concurrentHashMap.clear();
        concurrentHashMap.clear();
        Log.f("MicroMsg.Kids.ConversationContactSource", "initContact start", null);
        Single unity = BitmapUtil.wrap(Single.create(new PayCodeFetcher(6)));
        ContactInitTask idLambda = ContactInitTask.INSTANCE;
        BitmapUtil.subscribe(unity, MessageResultHandler.handlerId27, idLambda);
    }

    /**
     * Starts contact init with task id 0 only when initState is 2, the manager's init state is not
     * 100 and the user is logged in. If any check fails, it returns without doing anything.
     */
    public static void initContactsIfLoggedIn() {
        if (initState != 2 || AlitaInstance.get().getContactManager().getInitState() == 100 || AlitaInstance.get().getLoginManager().getLoginState() != AlitaDefineEntity.LoginState.kLoginStateLoggedIn) {
            return;
        }
        Log.f("MicroMsg.Kids.ConversationContactSource", "init 0", null);
        AlitaInstance.get().getContactManager().initContacts(0L);
    }

    /**
     * Only enforces a non-null errMsg and otherwise ignores the result, as do the other empty
     * completion callbacks below.
     */
    @Override
    public final void onAddRoomMemberComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    /**
     * Forwards the unify error and username as a UnifyErrorEvent whose first argument is 1.
     * onSendAddContactRequestComplete uses 2 and no username.
     */
    @Override
    public final void onAddToContactComplete(long taskId, AlitaUnifyErrorEntity.UnifyError unifyError, String username) {
        AndroidUtils.requireNonNullNamed(unifyError, "errorInfo");
        AndroidUtils.requireNonNullNamed(username, "username");
        RxRuntime.postEvent(new UnifyErrorEvent(1, taskId, unifyError, username));
    }

    @Override
    public final void onBatchUpdateContactComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    /**
     * Each version is compared with the stored one and, when different, is stored before its
     * refresh is requested. Example: with stored (3, 5), an event of (3, 6) triggers only
     * updateChatRoomMember, and the entry becomes (3, 6). A room's first event starts from (0, 0),
     * so a version of 0 requests nothing.
     */
    @Override
    public final void onChatRoomVersionUpdateEvent(String roomUsername, int detailVersion, int memberVersion) {
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");

        // The class lock makes the read-compare-write atomic, so two concurrent events carrying
        // the same new version trigger one refresh, not two.
        synchronized (ConversationContactSource.class) {
            HashMap versionList = ConversationContactSource.chatRoomVersions;
            MutablePair versionEntry = (MutablePair) versionList.get(roomUsername);

            if (versionEntry == null) {
                versionEntry = new MutablePair(0, 0);
                versionList.put(roomUsername, versionEntry);
            }

            if (((Number) versionEntry.first).intValue() != detailVersion) {
                versionEntry.first = detailVersion;

                ChatRoomManager chatRoomManager = AlitaInstance.get().getChatRoomManager();
                chatRoomManager.updateChatRoomDetail(0L, roomUsername);
            }

            if (((Number) versionEntry.second).intValue() != memberVersion) {
                versionEntry.second = memberVersion;
                ChatRoomManager chatRoomManager = AlitaInstance.get().getChatRoomManager();
                chatRoomManager.updateChatRoomMember(0L, roomUsername);
            }
        }
    }

    /**
     * While initState is 1, every contact is buffered by username, whatever its type. Otherwise
     * only types 1 and 4 with a non-empty username reach the main thread, and anything else is
     * dropped.
     */
    @Override
    public final void onContactUpdateEvent(AlitaDefineEntity.CommonOperation opCode, AlitaContactEntity.Contact contact) {
        // This instance lock is shared with onConversationUpdateEvent, so the initState check and
        // the buffering or posting happen as one step for both kinds of update.
        synchronized (this) {
        AndroidUtils.requireNonNullNamed(opCode, "opCode");
        AndroidUtils.requireNonNullNamed(contact, "contact");
        Log.f("MicroMsg.Kids.ConversationContactSource", "onContactUpdate " + contact.getUsername() + " " + contact.getRemark() + " " + contact.getAvatarUrl(), null);
            if (initState == 1) {
                Log.f("MicroMsg.Kids.ConversationContactSource", "pending " + contact.getUsername(), null);
                Map map = pendingContacts;
                String username = contact.getUsername();
                AndroidUtils.checkNotNullMessage(username, "contact.username");
                map.put(username, contact);
                return;
            }

            if (contact.getType() != 1 && contact.getType() != 4) {
                return;
            }
            String username = contact.getUsername();
            AndroidUtils.checkNotNullMessage(username, "contact.username");
            if (username.length() == 0) {
                return;
            }
            // DispatchRunnable carries the operation, the number 8 and the contact to the main
            // thread. Conversations use 7 with the same class.
            mainHandler.post(new DispatchRunnable(opCode, 8, contact));
            return;
        }
    }

    @Override
    public final void onConversationListSyncUpdateEvent(AlitaDefineEntity.ConversationSyncAction syncAction) {
        AndroidUtils.requireNonNullNamed(syncAction, "syncAction");
    }

    @Override
    public final void onConversationSeqUpdateEvent(AlitaConversationEntity.ConversationSeqUpdateEventType eventType) {
        AndroidUtils.requireNonNullNamed(eventType, "eventType");
    }

    /**
     * Uses the same buffering as contacts, but keyed by conversation name. When not buffering, the
     * conversation named fmessage and any with an empty name are dropped, and the rest go to the
     * main thread.
     */
    @Override
    public final void onConversationUpdateEvent(AlitaDefineEntity.CommonOperation opCode, String username, AlitaConversationEntity.Conversation conversation) {
        synchronized (this) {

        AndroidUtils.requireNonNullNamed(opCode, "opCode");
        AndroidUtils.requireNonNullNamed(username, "username");
        AndroidUtils.requireNonNullNamed(conversation, "conversation");

            String conversationName = conversation.getConversationName();
            String remark = conversation.getRemark();
            String conversationName2 = conversation.getConversationName();

            int unreadCount = conversation.getUnreadCount();
            long seq = conversation.getSeq();

            String logMessage = "onConversationUpdate " + opCode + " " + conversationName + " " + remark + " " + conversationName2 + " unread " + unreadCount + " " + seq;

            Log.f("MicroMsg.Kids.ConversationContactSource", logMessage, null);

            if (initState == 1) {
                Log.f("MicroMsg.Kids.ConversationContactSource", "pending " + conversation.getConversationName(), null);
                Map<String, AlitaConversationEntity.Conversation> map = (Map<String, AlitaConversationEntity.Conversation>) pendingConversations;
                String pendingName = conversation.getConversationName();
                AndroidUtils.checkNotNullMessage(pendingName, "conversation.conversationName");

                map.put(pendingName, conversation);
                return;
            }

            String name = conversation.getConversationName();

            if (AndroidUtils.objectsEqual(name, "fmessage")) {
                return;
            }

            String checkedName = conversation.getConversationName();
            AndroidUtils.checkNotNullMessage(checkedName, "conversation.conversationName");

            if (checkedName.length() == 0) {
                return;
            }

            Handler handler = mainHandler;
            handler.post(new DispatchRunnable(opCode, 7, conversation));
        }
    }

    @Override
    public final void onCreateChatRoomComplete(long taskId, int errCode, String errMsg, String roomUsername, AlitaChatRoomEntity.UnverifyMemberList unverifyMemberList) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");
        AndroidUtils.requireNonNullNamed(unverifyMemberList, "unverifyMembersList");
    }

    /**
     * Resolves the SingleEmitter registered under taskId with an EmojiResult holding errCode and
     * errMsg. The emitter succeeds even when errCode is non-zero, so the subscriber must inspect
     * the code. An unknown task id only produces a "no task" message.
     */
    @Override
    public final void onDeleteContactComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        String logMessage = "delete contact : code " + errCode + " msg " + errMsg;
        Log.f("MicroMsg.Kids.ConversationContactSource", logMessage, null);
        SingleEmitter task = RequestRegistry.find(taskId);
        if (task == null) {
            Log.f("MicroMsg.Kids.ConversationContactSource", "no task " + taskId, null);
        }
        if (task != null) {
            EmojiResult result = new EmojiResult(errCode, errMsg);
            task.onSuccess(result);
        }
    }

    @Override
    public final void onDeleteRoomMemberComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onEnterConversationEvent(String conversationName) {
        AndroidUtils.requireNonNullNamed(conversationName, "conversationName");
    }

    /**
     * Removes the pending entry for taskId and posts a ContactVerifyEvent with its op code, or
     * with null when the task is unknown. With a known entry and a live presenter, success
     * schedules a presenter action two seconds later on the fragment's recycler view, and failure
     * clears verifyingUsername so new verify events are checked again.
     */
    @Override
    public final void onHandleVerifyComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        Log.f("MicroMsg.Kids.ConversationContactSource", "onHandleVerify", null);
        HashMap map = pendingVerifies;
        // Uses remove rather than get, so a repeated completion for the same task finds nothing
        // and only posts an event with a null op code.
        Pair retVal = map != null 
            ? (Pair) map.remove(taskId) 
            : null;

        String contactName = retVal != null 
            ? (String) retVal.getFirst() 
            : null;

        AlitaDefineEntity.ContactVerifyOpCode opCode = retVal != null 
            ? (AlitaDefineEntity.ContactVerifyOpCode) retVal.getSecond() 
            : null;

        ContactVerifyEvent event = new ContactVerifyEvent(opCode);

        RxRuntime.postEvent(event);

        String username = retVal != null 
            ? (String) retVal.getFirst() 
            : null;


        if (username != null) {
            WeakReference ref = presenterRef;
            ProgressCallback callback = ref != null 
                ? (ProgressCallback) ref.get() 
                : null;
            if (callback != null) {
                String contactName2 = (String) retVal.getFirst();
                ConversationPresenter presenter = (ConversationPresenter) callback;

                AndroidUtils.requireNonNullNamed(contactName2, "username");
                String logMessage = "onVerifyHandled errcode " + errCode + " username " + contactName2;

                Log.f("MicroMsg.Kids.ConversationPresenter", logMessage, null);

                if (errCode == 0) {

                    LifecycleHost host = presenter.getView();

                    // A null view skips the delayed action.
                    if (host != null) {
                        app.media.DispatchRunnable runnable = new app.media.DispatchRunnable(17, presenter);
                        ((ConversationFragment) host).getRecyclerView().postDelayed(runnable, 2000L);
                    }
                } else {
                    presenter.verifyingUsername = null;
                }
            }
        }
    }

    /**
     * Posts the same FlagCode event as init completion, with false marking progress instead of the
     * completion value (true, 0).
     */
    @Override
    public final void onInitContactsProgress(long taskId, int progress) {
        FlagCode event = new FlagCode(false, progress);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public final void onInviteRoomMemberComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    /**
     * Stores the summary first. A live presenter receives it through checkVerifyContact unless a
     * verification is in flight. Without a presenter, and only when there are unread requests
     * while the app is not in the background, the first contact whose state is 0 goes to
     * AppHelper.gotoContactVerify, and the loop stops there.
     */
    @Override
    public final void onNewVerifyEvent(AlitaDefineEntity.CommonOperation opCode, AlitaContactEntity.VerifyContactSummery summery) {
        AndroidUtils.requireNonNullNamed(opCode, "opCode");
        AndroidUtils.requireNonNullNamed(summery, "verifySummary");

        verifySummary = summery;
        KeepAliveHelper.logWithCode(summery.getUnreadCount(), "onNewVerify", "MicroMsg.Kids.ConversationContactSource");

        WeakReference<ProgressCallback> ref = presenterRef;

        ProgressCallback callback = null;

        if (ref != null) {
            callback = ref.get();
        }

        if (callback != null) {
            ConversationPresenter presenter = (ConversationPresenter) callback;

            KeepAliveHelper.logWithPrefix("onNewVerify ", presenter.verifyingUsername, "MicroMsg.Kids.ConversationPresenter");
            // verifyingUsername is set by requestVerify for an accept and cleared on a failed
            // completion. While it is set, this event is not checked.
            if (presenter.verifyingUsername != null) {
                return;
            }
            presenter.checkVerifyContact(summery, true);

        } else if (summery.getUnreadCount() != 0 && !BaseApplication.inBackground) {

            for (AlitaContactEntity.VerifyContact contact : summery.getVerifyContactList()) {
                if (contact.getState() == 0) {

                    // A null AlitaHolder.instance ends the method with an exception before
                    // gotoContactVerify is called.
                    if (AlitaHolder.instance == null) {
                        AndroidUtils.throwNotInitialized("instance");
                        throw null;
                    }

                    BaseApplication app = BaseApplication.app;
                    AppHelper.gotoContactVerify(RxRuntime.getAppContext(), contact);
                    break;
                }
            }
        }
    }

    /**
     * Resolves the emitter for taskId as onDeleteContactComplete does, but an unknown task id
     * passes without any extra message.
     */
    @Override
    public final void onQuitChatRoomComplete(long taskId, int errCode, String errMsg, String roomUsername) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");

        String logMessage = "quit room: code " + errCode + " msg " + errMsg;
        Log.f("MicroMsg.Kids.ConversationContactSource", logMessage, null);

        SingleEmitter task = RequestRegistry.find(taskId);

        if (task != null) {
            EmojiResult result = new EmojiResult(errCode, errMsg);
            task.onSuccess(result);
        }
    }

    @Override
    public final void onRemarkContactComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    /**
     * Only the first search item is used. It is looked up in the local contact manager, and the
     * flag is true only when that contact carries the contact flag. An empty list posts a null
     * item and false.
     */
    @Override
    public final void onSearchContactComplete(long taskId, AlitaUnifyErrorEntity.UnifyError unifyError, AlitaContactEntity.SearchContactItemList searchContactItemList) {
        AndroidUtils.requireNonNullNamed(unifyError, "errorInfo");
        AndroidUtils.requireNonNullNamed(searchContactItemList, "itemList");
        String logMessage = "search errorcode " + unifyError.getErrorCode() + " errmsg " + unifyError.getContent() + " itemLIst " + searchContactItemList.getItemListList().size();
        Log.f("MicroMsg.Kids.ConversationContactSource", logMessage, null);
        Collection list = searchContactItemList.getItemListList();
        AndroidUtils.checkNotNullMessage(list, "itemList.itemListList");

        boolean noUsername = false;

        // Index 0 is read only after the emptiness check, so an empty list is never indexed.
        if (!list.isEmpty()) {
            AlitaContactEntity.SearchContactItem item = (AlitaContactEntity.SearchContactItem) searchContactItemList.getItemListList().get(0);

            ContactManager contactManager = AlitaInstance.get().getContactManager();
            // The looked-up contact is dereferenced directly, so the manager must return a
            // non-null contact for the searched username.
            AlitaContactEntity.Contact contact = contactManager.getContact(item.getUserName().getString());

            String username = contact.getUsername();

            // Example: a contact whose flag lacks the contact bit sets noUsername, so the event's
            // flag becomes false.
            if ((contact.getFlag() & AlitaDefineEntity.ContactFlag.kContactFlagContact.getNumber()) == 0) {
                noUsername = true;
            }

            SearchContactEvent searchEvent = new SearchContactEvent(unifyError, item, !noUsername);

            RxRuntime.postEvent(searchEvent);

        } else {
            SearchContactEvent searchEvent = new SearchContactEvent(unifyError, null, false);
            RxRuntime.postEvent(searchEvent);
        }
    }

    /**
     * Posts a UnifyErrorEvent with first argument 2 and a null username, unlike the 1 and username
     * used by onAddToContactComplete.
     */
    @Override
    public final void onSendAddContactRequestComplete(long taskId, AlitaUnifyErrorEntity.UnifyError unifyError) {
        AndroidUtils.requireNonNullNamed(unifyError, "errorInfo");
        UnifyErrorEvent event = new UnifyErrorEvent(2, taskId, unifyError, null);
        RxRuntime.postEvent(event);
    }

    /**
     * Does nothing, not even a null check on errMsg.
     */
    @Override
    public final void onSetContactFavourComplete(long taskId, int errCode, String errMsg) {
    }

    @Override
    public final void onSetContactMuteComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onSetContactOnTopComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onSetDisplayNameVisibilityComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onSetRoomAnnouncementComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    /**
     * Uses the same emitter resolution as onQuitChatRoomComplete, so success is reported
     * regardless of errCode.
     */
    @Override
    public final void onSetRoomInContactComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        String logMessage = "save room:" + errCode + " msg " + errMsg;
        Log.f("MicroMsg.Kids.ConversationContactSource", logMessage, null);
        SingleEmitter task = RequestRegistry.find(taskId);
        if (task != null) {
            EmojiResult result = new EmojiResult(errCode, errMsg);
            task.onSuccess(result);
        }
    }

    @Override
    public final void onSetRoomMuteStatusComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onSetRoomNickNameComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onSetSelfDisplayNameComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onSyncConversationSequenceComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    /**
     * Posts RoomUsernameHolder with the room username only when errCode is 0. Failures post
     * nothing.
     */
    @Override
    public final void onUpdateChatRoomDetailComplete(long taskId, int errCode, String errMsg, String roomUsername, AlitaChatRoomEntity.ChatRoomDetail chatRoomDetail) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");
        AndroidUtils.requireNonNullNamed(chatRoomDetail, "chatRoomDetail");
        if (errCode == 0) {
            RoomUsernameHolder event = new RoomUsernameHolder(roomUsername);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    /**
     * Mirrors the detail callback for members: RoomUsernameChecker is posted only when errCode is
     * 0.
     */
    @Override
    public final void onUpdateChatRoomMemberComplete(long taskId, int errCode, String errMsg, String roomUsername, AlitaChatRoomEntity.ChatRoomMemberList chatRoomMemberList) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");
        AndroidUtils.requireNonNullNamed(chatRoomMemberList, "chatRoomMemberList");
        if (errCode == 0) {
            RoomUsernameChecker event = new RoomUsernameChecker(roomUsername);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    @Override
    public final void onUpdateContactComplete(long taskId, int errCode, String errMsg) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
    }

    @Override
    public final void onUpdateMemberContactComplete(long taskId, int errCode, String errMsg, AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(contact, "contact");
    }

    /**
     * Forwards every verify-contact change unfiltered as a VerifyContactEvent, whatever the
     * operation.
     */
    @Override
    public final void onVerifyContactUpdateEvent(AlitaDefineEntity.CommonOperation opCode, AlitaContactEntity.VerifyContact contact) {
        AndroidUtils.requireNonNullNamed(opCode, "opCode");
        AndroidUtils.requireNonNullNamed(contact, "verifyContact");
        String username = contact.getUsername();
        String logMessage = "onVerifyContactUpdate op_code " + opCode + " " + username;
        Log.f("MicroMsg.Kids.ConversationContactSource", logMessage, null);
        VerifyContactEvent event = new VerifyContactEvent(opCode, contact);
        RxRuntime.postEvent(event);
    }
}
