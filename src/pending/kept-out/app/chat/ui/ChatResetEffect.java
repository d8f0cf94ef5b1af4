/*
 * Keeps the chat-open flag and the notification state in step with the active chat. When a
 * non-blank username is active, the chat is marked open and its notification is cancelled. When
 * none is active but the chat was open, the conversation is exited and the view model's jobs,
 * fields and flows are reset, along with the screen's chat and call states. In every case the
 * notification helper's current chat user is written first, as "" when no chat is active.
 */
package app.chat.ui;

import android.app.NotificationManager;

import androidx.compose.runtime.MutableState;

import app.auth.ChatViewModel;
import app.data.repo.NotificationHelper;
import app.kernel.AlitaKernel;
import app.util.AppHelper;

import com.brinorex.wxkids.MainActivity;
import com.brinorex.wxkids.data.model.ActiveChat;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class ChatResetEffect extends SuspendLambda implements Function2 {
    public final MainActivity activity;
    public final MutableState activeChatState, chatOpen, chatUser, callInfo;
    public final MutableState callAccepted;

    public ChatResetEffect(MainActivity activity, MutableState activeChatState, MutableState chatOpen, MutableState chatUser, MutableState callInfo, MutableState callAccepted, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.activeChatState = activeChatState;
        this.chatOpen = chatOpen;
        this.chatUser = chatUser;
        this.callInfo = callInfo;
        this.callAccepted = callAccepted;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChatResetEffect(activity, activeChatState, chatOpen, chatUser, callInfo, callAccepted, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChatResetEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String username;
        CoroutineSingletons coroutineSuspendedVal = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        ActiveChat activeChat = (ActiveChat) activeChatState.getValue();
        // A null chat and a null username are both treated as "", which the blank check below
        // handles.
        if (activeChat == null || (username = activeChat.getUsername()) == null) {
            username = "";
        }
        NotificationHelper.currentChatUser = username;
        if (!StringsKt.isBlank(username)) {
            chatOpen.setValue(true);
            NotificationManager notificationManager = NotificationHelper.notificationManager;
            // Uses the username's hashCode as the notification id, the same id
            // IncomingIntentEffect cancels.
            if (notificationManager != null) {
                notificationManager.cancel(username.hashCode());
            }
        } else if (((Boolean) chatOpen.getValue()).booleanValue()) {
            chatOpen.setValue(false);
            AlitaKernel kernel = AlitaKernel.instance;
            AlitaKernel.exitConversation("");
            ChatViewModel viewModel = MainActivity.getSettingsViewModel(activity);
            Job job = viewModel.sendJob;
            if (job != null) {
                // Each job is cancelled and its field nulled, so a later chat starts without a
                // leftover send or refresh job.
                job.cancel((CancellationException) null);
            }
            viewModel.sendJob = null;
            Job job2 = viewModel.refreshJob;
            if (job2 != null) {
                job2.cancel((CancellationException) null);
            }
            viewModel.refreshJob = null;
            viewModel.pendingRefresh = false;
            viewModel.conversationName = "";
            // Paging starts again at 50 for the next conversation.
            viewModel.pageSize = 50;
            viewModel.isSyncing = false;
            viewModel.mentionsFlow.k(null, J2.E_2.a);
            viewModel.nicknameMapFlow.k(null, J2.F_2.a);
            // Unlike the other two flows, visibleFlow is set to Boolean.TRUE rather than null.
            viewModel.visibleFlow.k(null, Boolean.TRUE);
            chatUser.setValue(null);
            callInfo.setValue(null);
            // callAccepted becomes null, not false, so anything that reads it must handle null.
            callAccepted.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
