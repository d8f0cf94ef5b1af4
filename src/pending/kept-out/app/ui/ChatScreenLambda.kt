/*
 * Holds three Compose content bodies in one three-argument function object, chosen by the mode
 * each constructor fixes. Mode 0 draws the chat detail screen for the active chat, mode 1 switches
 * between the welcome and login screens on a Boolean, and mode 2 shows the dialog that confirms
 * clearing a chat's history. The five fields are shared storage whose meaning depends on mode; the
 * mode 2 constructor, for example, keeps the display name in activity. Each body gets the Composer
 * as its second argument and the changed-flags Int as its third. It remembers its callbacks inside
 * keyed replaceable groups so they survive recomposition.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.chat.collectState
import app.ui.components.DangerConfirmDialog
import app.ui.components.StickerChatActions
import app.ui.screen.ChatDetailScreen
import app.ui.screen.DialogStyles
import app.ui.screen.LoginScreen
import app.ui.screen.WelcomeScreen
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import kotlin.jvm.internal.Lambda

/**
 * Arity 3 matches the parameter, Composer and flags shape of a Compose content lambda; only mode 1
 * reads the first argument.
 */
class ChatScreenLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    val mode: Int
    val activeChatState: MutableState<*>
    /**
     * Typed Any? because mode 2 stores a String here, while modes 0 and 1 cast it back to
     * MainActivity.
     */
    val activity: Any?
    val stateA: Any?
    val stateB: Any?
    val stateC: Any?

    constructor(activeChatState: MutableState<*>, stateA: State<*>, stateB: State<*>, stateC: State<*>, activity: MainActivity) : super(3) {
        mode = 1
        this.activeChatState = activeChatState
        this.stateA = stateA
        this.stateB = stateB
        this.stateC = stateC
        this.activity = activity
    }

    /**
     * Every branch returns Unit. The casts assume the field types set by the matching constructor
     * and throw ClassCastException otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p2 as Composer
                val composerChanged0 = (p3 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(-150268544, composerChanged0, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1010)")
                // Nothing is drawn while there is no active chat, but the trace event is still
                // closed.
                if ((activeChatState.value as ActiveChat?) != null) {
                    val activityCapture = activity as MainActivity
                    // Collected whenever a chat is active, whether or not the list is passed on
                    // below.
                    val membersState = collectState(MainActivity.actionModel(activityCapture).groupMembers, composer)
                    val stateACapture1 = stateA as MutableState<*>
                    // stateA holds a nullable Pair: the first part is the ChatMessage given to the
                    // screen, and the second a String that becomes empty when the pair or the
                    // string is null.
                    val chatMessageTarget0 = (stateACapture1.value as Pair<*, *>?)?.first as ChatMessage?
                    val str0 = ((stateACapture1.value as Pair<*, *>?)?.second as String?) ?: ""
                    // Group chats without a quoted message get the member list
                    val personTarget0 = if ((stateACapture1.value as Pair<*, *>?) == null && (activeChatState.value as ActiveChat?)?.username?.endsWith("@chatroom") == true) membersState.value as List<*>? else emptyList<Any?>()
                    // The outer group wraps the condition, so the inner group's slots come and go
                    // without shifting the groups that follow it.
                    composer.startReplaceableGroup(1860247738)
                    val personTarget1 = if ((activeChatState.value as ActiveChat?)?.username?.endsWith("@chatroom") == true) {
                        composer.startReplaceableGroup(1860250679)
                        var rememberedMention = composer.rememberedValue()
                        if (rememberedMention == Composer.Empty) {
                            // Created only the first time this position is composed; later
                            // recompositions reuse the stored IdLambda even if stateB now refers
                            // to another state object.
                            rememberedMention = IdLambda(stateB as MutableState<*>, 23)
                            composer.updateRememberedValue(rememberedMention)
                        }
                        val onMention = rememberedMention as () -> Unit
                        composer.endReplaceableGroup()
                        onMention
                    } else null
                    composer.endReplaceableGroup()
                    // Built anew on every recomposition rather than remembered, unlike the close
                    // handler below.
                    val onBack = ActivityStateLambda(activityCapture, stateACapture1, 2)
                    composer.startReplaceableGroup(1860273309)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = StatePairLambda(stateC as MutableState<*>, stateACapture1, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onCloseReply = remembered as () -> Unit
                    composer.endReplaceableGroup()
                    ChatDetailScreen(onBack, onCloseReply, null, chatMessageTarget0, str0, null, null, false, personTarget1, null, personTarget0, AlphaPulseLambda(activityCapture, 0), composer, 48, 8, 740)
                }
                if (isTraceInProgress()) traceEventEnd()
            }
            1 -> {
                val visible = p1 as Boolean
                val composer = p2 as Composer
                var composerChanged0 = (p3 as Number).toInt()
                // If the caller left the change bits for visible unset, the composer is asked, and
                // 4 (changed) or 2 (unchanged) is merged in.
                if ((composerChanged0 and 0xe) == 0) composerChanged0 = composerChanged0 or if (composer.changed(visible)) 4 else 2
                // When the masked flags equal 18 and the composer is skipping, the whole body is
                // skipped and the previous output stays.
                if ((composerChanged0 and 0x5b) == 18 && composer.skipping) composer.skipToGroupEnd() else {
                    if (isTraceInProgress()) traceEventStart(-291157482, composerChanged0, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:800)")
                    if (!visible) {
                        // Opens two nested groups and returns the remembered value
                        var remembered = ComposeGroups.startGroupsAndRemembered(1819363569, composer, 1859806387)
                        // Because the value is remembered inside this branch's groups, it is
                        // dropped when the login branch replaces them and is created again on
                        // return.
                        if (remembered == Composer.Empty) {
                            remembered = IdLambda(activeChatState, 10)
                            composer.updateRememberedValue(remembered)
                        }
                        val onStart = remembered as () -> Unit
                        // Closes the inner group; the outer one opened by startGroupsAndRemembered
                        // is closed after WelcomeScreen.
                        composer.endReplaceableGroup()
                        WelcomeScreen(onStart, null, composer, 6)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(1819501829)
                        val activityCapture = activity as MainActivity
                        // Reading the three State values during composition subscribes this scope,
                        // so any change recomposes the login screen.
                        LoginScreen((stateA as State<*>).value as QrCodeState?, (stateB as State<*>).value as LoginMode?, (stateC as State<*>).value as Boolean?, ActivityActionLambda(activityCapture, 0), LoginActivityLambda(activityCapture), null, composer, 0)
                        composer.endReplaceableGroup()
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            else -> {
                val composer = p2 as Composer
                val composerChanged0 = (p3 as Number).toInt()
                // Skips the body when the flags masked with 0x51 equal 16 and the composer is
                // skipping.
                if ((composerChanged0 and 0x51) == 16 && composer.skipping) composer.skipToGroupEnd() else {
                    if (isTraceInProgress()) traceEventStart(1199948660, composerChanged0, -1, "com.brinorex.wxkids.ui.screen.ChatDetailScreen.<anonymous>.<anonymous> (ChatDetailScreen.kt:289)")
                    val displayName = activity as String
                    // The body text uses the username when the display name is blank.
                    val configurable0 = "将删除与「" + (if (displayName.isBlank()) stateA as String else displayName) + "」的全部聊天记录，且无法恢复"
                    // Rebuilt on every recomposition from the callback, the context and the shared
                    // state, with mode 3.
                    val onConfirm = StickerChatActions(stateB as ActionCallback, stateC as Context, activeChatState, 3)
                    composer.startReplaceableGroup(-88414281)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        // Stored once for this position; it acts on the same activeChatState that
                        // the confirm action receives.
                        remembered = StateActionLambda(activeChatState, 17)
                        composer.updateRememberedValue(remembered)
                    }
                    val onDismiss = remembered as () -> Unit
                    composer.endReplaceableGroup()
                    DangerConfirmDialog("清空聊天记录", configurable0, "清空", onConfirm, onDismiss, null, null, false, DialogStyles.danger, composer, 100688262, 224)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
        return Unit
    }

    /**
     * Mode 0 constructor for the chat detail body; all three extra states are mutable.
     */
    constructor(activity: MainActivity, activeChatState: MutableState<*>, stateA: MutableState<*>, stateB: MutableState<*>, stateC: MutableState<*>) : super(3) {
        mode = 0
        this.activity = activity
        this.activeChatState = activeChatState
        this.stateA = stateA
        this.stateB = stateB
        this.stateC = stateC
    }

    /**
     * Mode 2 constructor: the Strings, callback and Context are kept in fields named for other
     * uses, and invoke casts them back.
     */
    constructor(displayName: String, username: String, onClear: ActionCallback, context: Context, activeChatState: MutableState<*>) : super(3) {
        mode = 2
        this.activity = displayName
        this.stateA = username
        this.stateB = onClear
        this.stateC = context
        this.activeChatState = activeChatState
    }
}
