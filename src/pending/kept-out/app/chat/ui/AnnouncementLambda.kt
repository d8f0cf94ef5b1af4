/*
 * Shows the chat screen for the current chat, or nothing when there is none. The chat comes from
 * the primary state, or from the fallback state when the primary is null. For a chosen chat it
 * collects messages, visibility and nicknames, starts an effect keyed on the username, and builds
 * the many callbacks that ChatScreen takes. Most callbacks wrap the constructor's MutableState
 * holders and are remembered in the composition, so the same instances survive recomposition. The
 * draft callback is rebuilt only when the chat changes, while the activity-bound actions and the
 * clearing action are created fresh on every pass.
 */
package app.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.compose.ChatScreen
import app.ui.state.ContextFactory
import app.auth.ChatViewModel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import kotlin.jvm.internal.Lambda

/**
 * Content of the chat overlay: shows the chat screen for the active chat and wires
 * its callbacks to the activity's UI states.
 */
class AnnouncementLambda(
    val activity: MainActivity,
    val activeChatState: MutableState<Any?>,
    val fallbackChatState: MutableState<Any?>,
    val renameState: MutableState<Any?>,
    val contactsState: MutableState<Any?>,
    val remarkState: MutableState<Any?>,
    val groupNameState: MutableState<Any?>,
    val memberState: MutableState<Any?>,
    val foregroundState: MutableState<Any?>,
    val callStateA: MutableState<Any?>,
    val callStateB: MutableState<Any?>,
    val draftState: MutableState<Any?>,
    val pinState: MutableState<Any?>,
    val muteState: MutableState<Any?>,
    val pagerItemsState: MutableState<Any?>,
    val pagerState: MutableState<Any?>,
    val qrState: MutableState<Any?>,
    val receiveState: MutableState<Any?>,
    val scrollState: MutableState<Any?>,
    val listState: MutableState<Any?>,
    val messageState: MutableState<Any?>
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * All three arguments arrive untyped: scope is never read, composerArg must be a Composer and
     * changedArg a Number, or the casts throw. changed is only handed to the trace call, and every
     * path returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        if (isTraceInProgress()) {
            traceEventStart(
                864940924,
                changed,
                -1,
                "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1202)"
            )
        }
        // The active chat wins, and the fallback is read only when it is null. For example, with
        // the active state null and the fallback holding chat X, X is shown; with both null the
        // whole screen is skipped.
        var chat = activeChatState.value as ActiveChat?
        if (chat == null) {
            chat = fallbackChatState.value as ActiveChat?
        }
        if (chat != null) {
            // The three collected states are read below through value. Their contents must be a
            // List, a Boolean and a Map, or the later casts fail.
            val messagesState = ContextFactory.collectAsState(MainActivity.getSettingsViewModel(activity).messages, composer)
            val chatViewModel = activity.chatViewModel
            val visibleState = ContextFactory.collectAsState((chatViewModel.value as ChatViewModel).visible, composer)
            val nicknamesState = ContextFactory.collectAsState((chatViewModel.value as ChatViewModel).nicknames, composer)
            // The effect is keyed only on chat.username. A new ActiveChatEffect object is built on
            // each pass, but the running effect is restarted only when the username itself
            // differs, not when other chat fields change.
            LaunchedEffect(chat.username, ActiveChatEffect(activity, chat, null), composer, 64)
            val username = chat.username
            val displayName = chat.displayName
            val messages = messagesState.value as List<*>
            val visible = visibleState.value as Boolean
            // The rename choice sits in its own replaceable group, so the slot table stays aligned
            // whether or not the nested remember group below is entered.
            composer.startReplaceableGroup(1860520503)
            val renameAction: Function0<*>?
            // Group chats get no rename action
            if (d3.r_2.O(chat.username, "@chatroom")) {
                renameAction = null
            } else {
                composer.startReplaceableGroup(1860526231)
                // Remember pattern: the first read of a slot yields Composer.Empty, so the
                // callback is built once and stored; later passes get back the stored instance.
                var rememberedRename = composer.rememberedValue()
                if (rememberedRename === Composer.Empty) {
                    rememberedRename = BroadcastReceiverWrapper(renameState, 16)
                    composer.updateRememberedValue(rememberedRename)
                }
                renameAction = rememberedRename as Function0<*>
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            val nicknames = nicknamesState.value as Map<*, *>
            val mainAction = MainActivityAction(activity, 1)
            composer.startReplaceableGroup(1860506714)
            var rememberedContacts = composer.rememberedValue()
            if (rememberedContacts === Composer.Empty) {
                rememberedContacts = StatePairAction(contactsState, remarkState, 1)
                composer.updateRememberedValue(rememberedContacts)
            }
            val contactsAction = rememberedContacts as Function0<*>
            // rememberValueAfterEnd yields a value that is tested against Composer.Empty just like
            // a direct rememberedValue read, so each callback in this run is also created only
            // once for its slot.
            var rememberedGroupName = ComposeUtils.rememberValueAfterEnd(composer, 1860515255)
            if (rememberedGroupName === Composer.Empty) {
                rememberedGroupName = BroadcastReceiverWrapper(groupNameState, 17)
                composer.updateRememberedValue(rememberedGroupName)
            }
            val groupNameAction = rememberedGroupName as Function0<*>
            var rememberedMember = ComposeUtils.rememberValueAfterEnd(composer, 1860517750)
            if (rememberedMember === Composer.Empty) {
                rememberedMember = BroadcastReceiverWrapper(memberState, 18)
                composer.updateRememberedValue(rememberedMember)
            }
            val memberAction = rememberedMember as Function0<*>
            var rememberedForeground = ComposeUtils.rememberValueAfterEnd(composer, 1860529974)
            if (rememberedForeground === Composer.Empty) {
                rememberedForeground = BroadcastReceiverWrapper(foregroundState, 19)
                composer.updateRememberedValue(rememberedForeground)
            }
            val foregroundAction = rememberedForeground as Function0<*>
            var rememberedCallA = ComposeUtils.rememberValueAfterEnd(composer, 1860532480)
            if (rememberedCallA === Composer.Empty) {
                rememberedCallA = KernelListener(callStateA, 2)
                composer.updateRememberedValue(rememberedCallA)
            }
            val callActionA = rememberedCallA as Function1<*, *>
            var rememberedCallB = ComposeUtils.rememberValueAfterEnd(composer, 1860535296)
            if (rememberedCallB === Composer.Empty) {
                rememberedCallB = KernelListener(callStateB, 3)
                composer.updateRememberedValue(rememberedCallB)
            }
            val callActionB = rememberedCallB as Function1<*, *>
            // Closes the group opened before the contacts callback, which covers every remembered
            // callback from contacts through callActionB.
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1860658043)
            // The draft callback captures the chat, so it is rebuilt whenever changed reports a
            // different chat than the previous pass; reusing the old instance would act on the
            // earlier chat. changed is called before rememberedValue, so the slot order is the
            // same on every pass.
            val chatChanged = composer.changed(chat)
            var rememberedDraft = composer.rememberedValue()
            if (chatChanged || rememberedDraft === Composer.Empty) {
                rememberedDraft = VoipCallStarter(chat, draftState, 0)
                composer.updateRememberedValue(rememberedDraft)
            }
            val draftAction = rememberedDraft as Function1<*, *>
            composer.endReplaceableGroup()
            // These handlers capture only the activity and differ by their index. They are not
            // remembered, so a new instance reaches ChatScreen on every pass.
            val firstMessageAction = MessageActionHandler(activity, 0)
            val secondMessageAction = MessageActionHandler(activity, 1)
            composer.startReplaceableGroup(1860545358)
            var rememberedContactsUpdater = composer.rememberedValue()
            if (rememberedContactsUpdater === Composer.Empty) {
                rememberedContactsUpdater = ChatStateUpdater(contactsState, remarkState, 0)
                composer.updateRememberedValue(rememberedContactsUpdater)
            }
            val contactsUpdater = rememberedContactsUpdater as Function2<*, *, *>
            var rememberedPin = ComposeUtils.rememberValueAfterEnd(composer, 1860553597)
            if (rememberedPin === Composer.Empty) {
                rememberedPin = KernelListener(pinState, 0)
                composer.updateRememberedValue(rememberedPin)
            }
            val pinAction = rememberedPin as Function1<*, *>
            var rememberedMute = ComposeUtils.rememberValueAfterEnd(composer, 1860558785)
            if (rememberedMute === Composer.Empty) {
                rememberedMute = KernelListener(muteState, 1)
                composer.updateRememberedValue(rememberedMute)
            }
            val muteAction = rememberedMute as Function1<*, *>
            var rememberedPagerUpdater = ComposeUtils.rememberValueAfterEnd(composer, 1860564273)
            if (rememberedPagerUpdater === Composer.Empty) {
                rememberedPagerUpdater = ChatStateUpdater(pagerItemsState, pagerState, 1)
                composer.updateRememberedValue(rememberedPagerUpdater)
            }
            val pagerUpdater = rememberedPagerUpdater as Function2<*, *, *>
            var rememberedPagerItems = ComposeUtils.rememberValueAfterEnd(composer, 1860580665)
            if (rememberedPagerItems === Composer.Empty) {
                rememberedPagerItems = BroadcastReceiverWrapper(pagerItemsState, 15)
                composer.updateRememberedValue(rememberedPagerItems)
            }
            val pagerItemsAction = rememberedPagerItems as Function0<*>
            composer.endReplaceableGroup()
            val thirdMessageAction = MessageActionHandler(activity, 2)
            composer.startReplaceableGroup(1860600923)
            var rememberedReceive = composer.rememberedValue()
            if (rememberedReceive === Composer.Empty) {
                // One remembered callback captures four states at once, so all four holders must
                // be the same objects for the whole life of this composition.
                rememberedReceive = RedPacketStateUpdater(qrState, receiveState, scrollState, listState, 0)
                composer.updateRememberedValue(rememberedReceive)
            }
            val receiveAction = rememberedReceive as Function1<*, *>
            composer.endReplaceableGroup()
            // Both actions capture the current chat or pagerState plus the activity, and they are
            // rebuilt each pass, so they always see the chat chosen above.
            val chatAction = ActiveChatAction(chat, activity, 0)
            val pagerAction = StateActivityAction(0, pagerState, activity)
            // A rename action of null is passed for chats that fail the check above. The clearing
            // action is built inline with nine captured values and is also recreated on every
            // pass; the trailing integers are passed through unchanged.
            ChatScreen(
                username,
                displayName,
                messages,
                visible,
                mainAction,
                contactsAction,
                groupNameAction,
                memberAction,
                renameAction,
                foregroundAction,
                callActionA,
                callActionB,
                draftAction,
                firstMessageAction,
                secondMessageAction,
                contactsUpdater,
                pinAction,
                muteAction,
                pagerUpdater,
                pagerItemsAction,
                thirdMessageAction,
                receiveAction,
                chatAction,
                pagerAction,
                nicknames,
                ClearChatStateAction(
                    activity, activeChatState, foregroundState, renameState, remarkState,
                    contactsState, memberState, groupNameState, messageState
                ),
                null,
                composer,
                819659264,
                920322102,
                32816,
                67108864
            )
        }
        // The end event is emitted only when tracing is active, which matches the start call at
        // the top.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return Unit
    }
}
