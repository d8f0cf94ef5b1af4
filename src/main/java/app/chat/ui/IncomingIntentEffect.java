/*
 * Turns the intent held in intentState into UI state changes, as a coroutine body that never
 * suspends. Three independent steps read the extras: an add-friend flag, a target chat that also
 * becomes the notification helper's current chat and has its notification cancelled, and an
 * accepted-call payload that fills incomingCall and sets callAccepted. Once the extras are
 * applied, the activity's deep-link handler value is set to null. create copies every captured
 * state into a fresh instance, and invoke runs that instance at once with Unit.
 */
package app.chat.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.data.repo.NotificationHelper;

import com.brinorex.wxkids.MainActivity;
import com.brinorex.wxkids.data.model.ActiveChat;

import kotlin.Triple;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class IncomingIntentEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final State intentState;
    public final MutableState openAddFriend, activeChat, incomingCall;
    public final MutableState callAccepted;

    /**
     * Arity 2 matches the Function2 contract: a scope plus the continuation.
     */
    public IncomingIntentEffect(MainActivity activity, State intentState, MutableState openAddFriend, MutableState activeChat, MutableState incomingCall, MutableState callAccepted, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.intentState = intentState;
        this.openAddFriend = openAddFriend;
        this.activeChat = activeChat;
        this.incomingCall = incomingCall;
        this.callAccepted = callAccepted;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IncomingIntentEffect(activity, intentState, openAddFriend, activeChat, incomingCall, callAccepted, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws; whatever invokeSuspend
        // returns is passed straight back.
        return ((IncomingIntentEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String displayName;
        CoroutineSingletons coroutineSuspendedVal = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; for a fresh start the result is Unit.
        ResultKt.throwOnFailure(result);
        Intent intent = (Intent) intentState.getValue();
        Unit unitVal = Unit.INSTANCE;
        // With no intent nothing changes, and the deep-link handler is left untouched as well.
        if (intent == null) {
            return unitVal;
        }
        boolean openAddFriendExtra = intent.getBooleanExtra("EXTRA_OPEN_ADD_FRIEND", false);
        String conversationStringExtra = intent.getStringExtra("EXTRA_TARGET_USER");
        String displayNameExtra = intent.getStringExtra("EXTRA_TARGET_DISPLAY_NAME");
        // A false or missing extra never resets openAddFriend, so an earlier true value stays.
        if (openAddFriendExtra) {
            openAddFriend.setValue(true);
        }
        // A null, empty or all-whitespace target, for example "  ", skips opening a chat.
        if (conversationStringExtra != null && !StringsKt.isBlank(conversationStringExtra)) {
            // Only a null display name falls back, so an empty one is kept; for target "u1" with
            // no display name the chat becomes ActiveChat("u1", "u1").
            if (displayNameExtra != null) {
                displayName = displayNameExtra;
            } else {
                displayName = conversationStringExtra;
            }
            activeChat.setValue(new ActiveChat(conversationStringExtra, displayName));
            NotificationHelper.INSTANCE.setCurrentChatUser(conversationStringExtra);
            NotificationManager notificationManager = NotificationHelper.INSTANCE.getNotificationManager();
            if (notificationManager != null) {
                // The notification id is the username's hashCode, so only a notification posted
                // under that same id is removed.
                notificationManager.cancel(conversationStringExtra.hashCode());
            }
        }
        Bundle extras = intent.getExtras();
        boolean booleanExtra = intent.getBooleanExtra("EXTRA_VOIP_ACCEPT", false);
        Log.i("VoipDebug", "intent extras=" + extras + " accept=" + booleanExtra);
        // The flag is read twice with the same default of false, once for the log line and once
        // here, so the logged value and the branch agree.
        if (intent.getBooleanExtra("EXTRA_VOIP_ACCEPT", false)) {
            String stringExtra = intent.getStringExtra("EXTRA_VOIP_PEER_NAME");
            // Missing peer fields become "" so the Triple never holds null strings;
            // VoipIncomingEffect later replaces a blank name with a title or the username.
            if (stringExtra == null) {
                stringExtra = "";
            }
            String stringExtra2 = intent.getStringExtra("EXTRA_VOIP_PEER_USERNAME");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            // (peer username, peer name, is video)
            incomingCall.setValue(new Triple(stringExtra2, stringExtra, intent.getBooleanExtra("EXTRA_VOIP_IS_VIDEO", false)));
            callAccepted.setValue(true);
        }
        // Runs whether or not any of the extras above were present.
        activity.getDeepLinkHandler().setValue(null);
        return unitVal;
    }
}
