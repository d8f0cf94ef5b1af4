/*
 * Supplies Compose content for three places, with the type fixed by which public constructor was
 * used: a chat header panel in an animated overlay, a profile page in an animated overlay, and a
 * text input item in a scaling lazy list. The primary constructor is private, and each secondary
 * constructor maps its arguments onto the same six slots. As a result, state4 to state6 hold
 * different kinds of value per type and are cast back inside invoke. invoke receives a scope, the
 * Composer and an int of change flags, wraps its work in trace events when tracing is on, and
 * keeps most callbacks in composition slots so they are not rebuilt on every recomposition.
 */
package app.chat.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import android.content.Context
import app.functions.ClickCallback
import app.functions.ComposableFunction2
import app.functions.ComposableFunction3
import app.functions.VoidAction
import app.kernel.AlitaKernel
import app.ui.components.TextInputField
import app.ui.compose.AccountDetailScreen
import app.ui.compose.ChatHeaderPanel
import app.ui.compose.FriendProfileUi
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.UserInfo

/**
 * 叠加层与列表项的 Composable 内容：
 * type 0 显示聊天头部面板，type 1 显示自己或好友的资料页，type 2 显示添加好友的输入框。
 */
class OverlayContentLambda private constructor(
    private val type: Int,
    private val state: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val state4: Any?,
    private val state5: Any?,
    private val state6: Any?
) : ComposableFunction3 {

    /**
     * Type 0: state and state2 are the two chat sources, and state3 and state4 go to
     * ChatActionHandler. state4, state5 and state6 each also get a FlagResetAction.
     */
    constructor(
        state: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>
    ) : this(0, state, state2, state3, state4, state5, state6)

    /**
     * Type 1: the user info State is stored in the state5 slot and the activity in the state6
     * slot. state3 and state4 feed StateUpdateCallback instances.
     */
    constructor(
        state: MutableState<*>,
        userInfoState: State<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        mainActivity: MainActivity
    ) : this(1, state, state2, state3, state4, userInfoState, mainActivity)

    /**
     * Type 2: state holds the input text, the focus requester sits in the state4 slot, the context
     * in state5 and the int state in state6. state2 and state3 go only to the submit action.
     */
    constructor(
        focusRequester: FocusRequester,
        state: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
        state3: MutableState<*>,
        intState: MutableIntState
    ) : this(2, state, state2, state3, focusRequester, context, intState)

    override fun invoke(a: Any?, b: Any?, c: Any?): Any? {
        when (type) {
            0 -> {
                val animatedVisibilityScope = a as AnimatedVisibilityScope
                val composer = b as Composer
                val intValue = (c as Number).toInt()
                // A trace event opens only while tracing is in progress and is closed under the
                // same check at the end of the branch, even when nothing was composed.
                if (isTraceInProgress()) {
                    traceEventStart(
                            -360640923,
                            intValue,
                            -1,
                            "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1320)"
                    )
                }
                // The chat in state wins over the one in state2. If both are null, the panel is
                // not composed at all.
                val activeChat = (state.value as ActiveChat?) ?: (state2.value as ActiveChat?)
                activeChat?.let { activeChat ->
                    val username = activeChat.username
                    composer.startReplaceableGroup(1860728318)
                    // The chat action handler is keyed on the chat, so it is rebuilt whenever the
                    // chat differs from the last composition. For example, switching from one
                    // conversation to another yields a new handler bound to the new chat.
                    val changed = composer.changed(activeChat)
                    var rememberedValue3: Any? = composer.rememberedValue()
                    // state4 is shared: ChatActionHandler receives it, and FlagResetAction type 22
                    // below also acts on it.
                    val state4 = this.state4 as MutableState<*>
                    if (changed || rememberedValue3 === Composer.Empty) {
                        rememberedValue3 = ChatActionHandler(activeChat, state3, state4, 0)
                        composer.updateRememberedValue(rememberedValue3)
                    }
                    val clickCallback = rememberedValue3 as ClickCallback
                    // Each reset action is read from ComposeUtils.rememberValueAfterEnd with its
                    // own key and is built only when that slot is empty, so it does not follow
                    // chat changes.
                    var rememberedValue4: Any? = ComposeUtils.rememberValueAfterEnd(composer, 1860754039)
                    if (rememberedValue4 === Composer.Empty) {
                        val state5 = this.state5 as MutableState<*>
                        rememberedValue4 = FlagResetAction(state5, 20)
                        composer.updateRememberedValue(rememberedValue4)
                    }
                    val voidAction = rememberedValue4 as VoidAction
                    var transitionScope: Any? = ComposeUtils.rememberValueAfterEnd(composer, 1860756566)
                    if (transitionScope === Composer.Empty) {
                        val state6 = this.state6 as MutableState<*>
                        transitionScope = FlagResetAction(state6, 21)
                        composer.updateRememberedValue(transitionScope)
                    }
                    val voidAction2 = transitionScope as VoidAction
                    var rememberedValue5: Any? = ComposeUtils.rememberValueAfterEnd(composer, 1860758872)
                    if (rememberedValue5 === Composer.Empty) {
                        rememberedValue5 = FlagResetAction(state4, 22)
                        composer.updateRememberedValue(rememberedValue5)
                    }
                    val voidAction3 = rememberedValue5 as VoidAction
                    // Closes the group opened for this chat. Start and end calls must stay
                    // balanced for the composer to track its slots.
                    composer.endReplaceableGroup()
                    ChatHeaderPanel.chatHeaderPanel(
                        username,
                        clickCallback,
                        voidAction,
                        voidAction2,
                        voidAction3,
                        null,
                        composer,
                        28032
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            1 -> {
                val animatedVisibilityScope = a as AnimatedVisibilityScope
                val composer = b as Composer
                val intValue = (c as Number).toInt()
                if (isTraceInProgress()) {
                    traceEventStart(
                            -59642944,
                            intValue,
                            -1,
                            "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1520)"
                    )
                }
                // A null profile target composes nothing, but the trace is still closed below.
                val profileTarget = state.value as ProfileTarget?
                if (profileTarget != null) {
                    // 资料页属于当前登录用户时显示自己的账号页，否则显示好友资料页
                    if (profileTarget.username == AlitaKernel.currentUser.username) {
                        // Each page opens its own outer group with a different key, so switching
                        // between the own-account page and a friend's page does not reuse the
                        // other page's remembered callbacks.
                        composer.startReplaceableGroup(1859061580)
                        // The own-account page reads its user info from the State stored in the
                        // state5 slot, and that value may be null.
                        val userInfo = (state5 as State<*>).value as UserInfo?
                        composer.startReplaceableGroup(1861090133)
                        var rememberedBack: Any? = composer.rememberedValue()
                        if (rememberedBack === Composer.Empty) {
                            // The back action and the profile callback are created only on first
                            // composition, with type numbers 3 and 2. The friend page uses 4 and 3
                            // on the same state objects.
                            rememberedBack = ProfileBackAction(state, 3)
                            composer.updateRememberedValue(rememberedBack)
                        }
                        val backAction = rememberedBack as VoidAction
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(1861092941)
                        var rememberedCallback: Any? = composer.rememberedValue()
                        if (rememberedCallback === Composer.Empty) {
                            rememberedCallback = ProfileActionCallback(state, state2, 2)
                            composer.updateRememberedValue(rememberedCallback)
                        }
                        val profileCallback = rememberedCallback as ComposableFunction2
                        composer.endReplaceableGroup()
                        AccountDetailScreen.accountDetailScreen(userInfo, backAction, profileCallback, null, composer, 432)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(1859635266)
                        val username = profileTarget.username
                        val displayName = profileTarget.displayName
                        composer.startReplaceableGroup(1861109557)
                        var rememberedBack: Any? = composer.rememberedValue()
                        if (rememberedBack === Composer.Empty) {
                            // Back action 4 and profile callback 3 below act on the same state
                            // objects as the own-account page, differing only in their type
                            // numbers.
                            rememberedBack = ProfileBackAction(state, 4)
                            composer.updateRememberedValue(rememberedBack)
                        }
                        val backAction = rememberedBack as VoidAction
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(1861112289)
                        var rememberedCallback: Any? = composer.rememberedValue()
                        if (rememberedCallback === Composer.Empty) {
                            rememberedCallback = ProfileActionCallback(state, state2, 3)
                            composer.updateRememberedValue(rememberedCallback)
                        }
                        val profileCallback = rememberedCallback as ComposableFunction2
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(1861122071)
                        var rememberedUpdate: Any? = composer.rememberedValue()
                        if (rememberedUpdate === Composer.Empty) {
                            // state3 receives two update callbacks with types 1 and 2, and the
                            // state in the state4 slot receives one with type 3. Each is kept in
                            // its own group, so all three are built once.
                            rememberedUpdate = StateUpdateCallback(state3, 1)
                            composer.updateRememberedValue(rememberedUpdate)
                        }
                        val updateCallback = rememberedUpdate as ComposableFunction2
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(1861125590)
                        var rememberedUpdate2: Any? = composer.rememberedValue()
                        if (rememberedUpdate2 === Composer.Empty) {
                            rememberedUpdate2 = StateUpdateCallback(state3, 2)
                            composer.updateRememberedValue(rememberedUpdate2)
                        }
                        val updateCallback2 = rememberedUpdate2 as ComposableFunction2
                        composer.endReplaceableGroup()
                        composer.startReplaceableGroup(1861129117)
                        val state4 = this.state4 as MutableState<*>
                        var rememberedUpdate3: Any? = composer.rememberedValue()
                        if (rememberedUpdate3 === Composer.Empty) {
                            rememberedUpdate3 = StateUpdateCallback(state4, 3)
                            composer.updateRememberedValue(rememberedUpdate3)
                        }
                        val updateCallback3 = rememberedUpdate3 as ComposableFunction2
                        composer.endReplaceableGroup()
                        val mainActivity = state6 as MainActivity
                        // Unlike the remembered callbacks, the activity action is created anew on
                        // every composition from the activity in the state6 slot.
                        val activityAction = ActivityAction(mainActivity, 1)
                        FriendProfileUi.friendProfileUi(
                            username,
                            displayName,
                            backAction,
                            profileCallback,
                            updateCallback,
                            updateCallback2,
                            updateCallback3,
                            activityAction,
                            null,
                            composer,
                            1797504
                        )
                        composer.endReplaceableGroup()
                    }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> {
                val itemScope = a as ScalingLazyListItemScope
                val composer = b as Composer
                val intValue = (c as Number).toInt()
                // When the flags masked with 0x51 equal 16 and the composer is skipping, the whole
                // item is skipped and its earlier output stays in place. Nothing below runs,
                // including tracing.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                                1095517311,
                                intValue,
                                -1,
                                "com.brinorex.wxkids.ui.screen.AddFriendHubScreen.<anonymous>.<anonymous> (AddFriendHubScreen.kt:138)"
                        )
                    }
                    val state = this.state
                    // The text state must hold a non-null String, or this cast throws.
                    val value = state.value as String
                    composer.startReplaceableGroup(1387437370)
                    var rememberedSetter: Any? = composer.rememberedValue()
                    if (rememberedSetter === Composer.Empty) {
                        // The setter bound to the text state is kept in a slot and built only on
                        // first composition.
                        rememberedSetter = TextStateSetter(state, 8)
                        composer.updateRememberedValue(rememberedSetter)
                    }
                    val clickCallback = rememberedSetter as ClickCallback
                    composer.endReplaceableGroup()
                    val context = state5 as Context
                    val intState = state6 as MutableIntState
                    // The submit action is created on each composition from the context, the text
                    // state, state2, state3 and the int state. The focus requester comes from the
                    // state4 slot.
                    TextInputField.textInputField(
                        value,
                        clickCallback,
                        "微信号 / 手机号",
                        AddFriendSubmitAction(context, state, state2, state3, intState),
                        null,
                        state4 as FocusRequester,
                        composer,
                        197040,
                        16
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        // Every type returns Unit once its content is composed or skipped.
        return Unit
    }
}
