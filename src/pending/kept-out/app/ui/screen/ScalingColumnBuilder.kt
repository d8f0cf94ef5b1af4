/*
 * Packs five unrelated builders into one Function1: each public constructor stores a fixed case
 * number and maps its arguments into the same five untyped slots, and invoke switches on that
 * number and casts the slots back. Cases 1, 3 and 4 add items to a ScalingLazyListScope receiver,
 * case 2 treats the receiver as an Offset and animates an image scale, and case 0 ignores the
 * receiver and registers a kernel listener. Since the slots are untyped, a slot's meaning depends
 * on the case, and a wrong cast shows only when invoke runs.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kernel.AlitaKernel
import app.tasks.PermissionTask
import app.theme.ColorPalette
import app.ui.CleanupEffect
import app.voice2.StorageCategoryInfo
import com.brinorex.wxkids.data.model.UserInfo
import kotlinx.coroutines.CoroutineScope

/**
 * caseIndex picks the invoke branch; the primary constructor is private, so it is one of 0 to 4 as
 * set by the five constructors below, and the other slots hold whatever that case's constructor
 * put there.
 */
class ScalingColumnBuilder private constructor(
    val caseIndex: Int,
    val expandedState: MutableState<*>,
    val contextOrState: Any?,
    val textOrState: Any?,
    val stateOrAction: Any?,
    val stringOrAction: Any?,
    val actionOrState: Any?
) : Function1<Any?, Any?> {
    /**
     * Case 2: contextOrState holds the MutableFloatState scale, the next three slots hold the
     * other three states, and actionOrState holds the scope the animation runs in.
     */
    constructor(
        scaleState: MutableFloatState,
        centerScope: CoroutineScope,
        expandedState: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) : this(
        2,
        expandedState,
        scaleState,
        firstState,
        secondState,
        thirdState,
        centerScope
    )

    /**
     * Case 1: textOrState holds the summary, stringOrAction the stack trace, stateOrAction the
     * restart callback, actionOrState the clear-cache callback and contextOrState the Context;
     * uiState becomes expandedState.
     */
    constructor(
        errorSummary: String,
        uiState: MutableState<*>,
        onRestart: () -> Unit,
        context: Context,
        stackTrace: String,
        onClearCache: () -> Unit
    ) : this(
        1,
        uiState,
        context,
        errorSummary,
        onRestart,
        stackTrace,
        onClearCache
    )

    /**
     * Case 3: the slots hold, in order, onContacts, onProfileClick, info, onAddFriend and
     * onSettings, so contextOrState is a callback here, not a Context.
     */
    constructor(
        onProfileClick: () -> Unit,
        info: UserInfo,
        expandedState: MutableState<*>,
        onAddFriend: () -> Unit,
        onContacts: () -> Unit,
        onSettings: () -> Unit
    ) : this(
        3,
        expandedState,
        onContacts,
        onProfileClick,
        info,
        onAddFriend,
        onSettings
    )

    /**
     * Case 0: contextOrState holds the Context, the three states fill textOrState to
     * stringOrAction, and actionOrState holds the MutableIntState.
     */
    constructor(
        context: Context,
        intState: MutableIntState,
        expandedState: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) : this(
        0,
        expandedState,
        context,
        firstState,
        secondState,
        thirdState,
        intState
    )

    /**
     * Case 4: contextOrState holds the Context, textOrState the category state, stateOrAction the
     * selected state, stringOrAction the header callback and actionOrState the scope.
     */
    constructor(
        onHeader: () -> Unit,
        expandedState: MutableState<*>,
        categoryState: MutableState<*>,
        context: Context,
        centerScope: CoroutineScope,
        selectedState: MutableState<*>
    ) : this(
        4,
        expandedState,
        context,
        categoryState,
        selectedState,
        onHeader,
        centerScope
    )

    override operator fun invoke(receiver: Any?): Any? {
        // The when result is what invoke returns: CleanupEffect's result for case 0, Unit for
        // every other case.
        return when (this.caseIndex) {
            0 -> {
                val secondState = this.stateOrAction as MutableState<*>
                val thirdState = this.stringOrAction as MutableState<*>
                val context = this.contextOrState as Context
                // One IdLambda is built from all six case-0 values, and that same instance goes to
                // AlitaKernel.addListener and then to CleanupEffect with 3.
                val listener = IdLambda(
                    context,
                    this.actionOrState as MutableIntState,
                    this.expandedState,
                    this.textOrState as MutableState<*>,
                    secondState,
                    thirdState
                )
                AlitaKernel.addListener(listener)
                CleanupEffect(listener, 3)
            }
            1 -> {
                // Error report: items are added in this order, each under a fixed key, and the
                // receiver must be a ScalingLazyListScope.
                val lazyListScope = receiver as ScalingLazyListScope
                lazyListScope.item("header_icon", IconComposableLambda.headerIcon)
                lazyListScope.item(
                    "error_summary_card",
                    composableLambdaInstance(
                        154587053,
                        true,
                        ErrorSummaryCard(
                            this.expandedState,
                            this.textOrState as String
                        )
                    )
                )
                lazyListScope.item(
                    "btn_restart",
                    composableLambdaInstance(
                        -519479732,
                        true,
                        RestartButtonItem(this.stateOrAction as () -> Unit)
                    )
                )
                // The same Context feeds the copy-log and clear-cache items; stringOrAction here
                // is the full stack trace text, used again by the trace item below.
                val context = this.contextOrState as Context
                lazyListScope.item(
                    "btn_copy_log",
                    composableLambdaInstance(
                        -1193546517,
                        true,
                        CopyLogItem(context, this.stringOrAction as String)
                    )
                )
                lazyListScope.item(
                    "btn_clear_cache",
                    composableLambdaInstance(
                        -1867613302,
                        true,
                        CrashClearButtonItem(this.actionOrState as () -> Unit, context)
                    )
                )
                lazyListScope.item(
                    "toggle_full_log",
                    composableLambdaInstance(
                        1753287209,
                        true,
                        CrashStackToggleItem(this.expandedState)
                    )
                )
                // The trace item exists only while expandedState holds true, the same state
                // CrashStackToggleItem gets; the value must be a non-null Boolean or this cast
                // throws.
                if (this.expandedState.value as Boolean) {
                    lazyListScope.item(
                        "full_stack_trace",
                        composableLambdaInstance(
                            901081609,
                            true,
                            CrashScreenItem(this.stringOrAction as String)
                        )
                    )
                }
                lazyListScope.item(
                    "bottom_spacer",
                    IconComposableLambda.bottomSpacer
                )
                Unit
            }
            2 -> {
                // The receiver must be an Offset; its position is not used further, only the
                // current scale picks the target.
                val offset = receiver as Offset
                val currentScale = (this.contextOrState as MutableFloatState).floatValue
                // Zoom back out when magnified, otherwise zoom in
                if (currentScale > 1.2f) {
                    // Both branches pass the same scope, states and scale state; only the target
                    // scale differs.
                    ImageZoom.animateScale(
                        this.actionOrState as CoroutineScope,
                        this.expandedState,
                        this.contextOrState as MutableFloatState,
                        this.textOrState as MutableState<*>,
                        this.stateOrAction as MutableState<*>,
                        this.stringOrAction as MutableState<*>,
                        1.0f
                    )
                } else {
                    // Also reached at exactly 1.2, so a scale of 1.2 animates to 2.5, while a
                    // scale of 2.5 takes the branch above and animates to 1.0.
                    ImageZoom.animateScale(
                        this.actionOrState as CoroutineScope,
                        this.expandedState,
                        this.contextOrState as MutableFloatState,
                        this.textOrState as MutableState<*>,
                        this.stateOrAction as MutableState<*>,
                        this.stringOrAction as MutableState<*>,
                        2.5f
                    )
                }
                Unit
            }
            3 -> {
                // Profile menu: header, payment, add friend, contacts, settings and bottom space,
                // added in that order to a ScalingLazyListScope receiver.
                val lazyListScope = receiver as ScalingLazyListScope
                val onProfileClick = this.textOrState as () -> Unit
                val info = this.stateOrAction as UserInfo
                lazyListScope.item(
                    "profile_header",
                    composableLambdaInstance(
                        -1633234284,
                        true,
                        ProfileHeader(onProfileClick, info)
                    )
                )
                // The payment item gets only expandedState, the state passed to the case-3
                // constructor.
                lazyListScope.item(
                    "btn_payment",
                    composableLambdaInstance(
                        399624445,
                        true,
                        ProfilePaymentItem(this.expandedState)
                    )
                )
                lazyListScope.item(
                    "btn_add_friend",
                    composableLambdaInstance(
                        -2015816228,
                        true,
                        FriendButtonItemComposable(this.stringOrAction as () -> Unit)
                    )
                )
                // In case 3 contextOrState holds the onContacts callback, so it is cast to a
                // function here.
                lazyListScope.item(
                    "btn_contacts",
                    composableLambdaInstance(
                        -136289605,
                        true,
                        MessageLogLambda(this.contextOrState as () -> Unit)
                    )
                )
                lazyListScope.item(
                    "btn_settings",
                    composableLambdaInstance(
                        1743237018,
                        true,
                        SettingsButtonItem(this.actionOrState as () -> Unit)
                    )
                )
                lazyListScope.item(
                    "bottom_space",
                    ComposableLambdas.bottomSpace
                )
                Unit
            }
            else -> {
                // Any caseIndex other than 0 to 3 lands here, which under the private constructor
                // means only case 4, the storage breakdown.
                val lazyListScope = receiver as ScalingLazyListScope
                val onHeader = this.stringOrAction as () -> Unit
                lazyListScope.item(
                    "header",
                    composableLambdaInstance(
                        -1065987316,
                        true,
                        IndexedActionLambda(13, onHeader)
                    )
                )
                // Every size below is read from this state's current value, which must be a
                // StorageCategoryInfo or the cast throws.
                val state = this.textOrState as MutableState<*>
                lazyListScope.item(
                    "total_card",
                    composableLambdaInstance(
                        1733937731,
                        true,
                        StorageBreakdownItem(
                            this.expandedState,
                            state
                        )
                    )
                )
                val voiceSize = (state.value as StorageCategoryInfo).voiceSize
                val voiceColor = Color(4281648985L)
                val context = this.contextOrState as Context
                // Each category row pairs a fixed title, its size from the state, a fixed colour
                // and a PermissionTask built from the Context with its own index, 4 to 7 across
                // the four rows.
                val voiceItem = StorageCategoryItem(
                    "语音",
                    voiceSize,
                    voiceColor,
                    PermissionTask(context, 4)
                )
                val imageSize = (state.value as StorageCategoryInfo).imageSize
                val imageColor = ColorPalette.primary
                val imageItem = StorageCategoryItem(
                    "图片",
                    imageSize,
                    imageColor,
                    PermissionTask(context, 5)
                )
                val videoSize = (state.value as StorageCategoryInfo).videoSize
                val videoColor = Color(4294939904L)
                val videoItem = StorageCategoryItem(
                    "视频",
                    videoSize,
                    videoColor,
                    PermissionTask(context, 6)
                )
                // All four slots are filled before the list is made, so viewing it as
                // List<StorageCategoryItem> yields no null entry.
                val categories = arrayOfNulls<StorageCategoryItem>(4)
                categories[0] = voiceItem
                categories[1] = imageItem
                categories[2] = videoItem
                val emojiSize = (state.value as StorageCategoryInfo).emojiSize
                val emojiColor = Color(4288840798L)
                categories[3] = StorageCategoryItem(
                    "表情",
                    emojiSize,
                    emojiColor,
                    PermissionTask(context, 7)
                )
                for (category in listOf(*categories) as List<StorageCategoryItem>) {
                    // Each row's key is its title; the four titles differ from each other and from
                    // the fixed keys, as keys in one list must be unique.
                    val title = category.title
                    // All four rows share the same Context, expandedState, category state,
                    // selected state and scope.
                    lazyListScope.item(
                        title,
                        composableLambdaInstance(
                            223830657,
                            true,
                            StorageBreakdownLambda(
                                category,
                                context,
                                this.expandedState,
                                state,
                                this.stateOrAction as MutableState<*>,
                                this.actionOrState as CoroutineScope
                            )
                        )
                    )
                }
                lazyListScope.item(
                    "other_row",
                    composableLambdaInstance(
                        1997634756,
                        true,
                        StorageBreakdownItem2(
                            this.expandedState,
                            state
                        )
                    )
                )
                // The rescan item gets the same scope the category rows received, plus the Context
                // and category state.
                val scope = this.actionOrState as CoroutineScope
                lazyListScope.item(
                    "rescan_btn",
                    composableLambdaInstance(
                        -2033635515,
                        true,
                        StorageRecountItemLambda(
                            this.expandedState,
                            scope,
                            context,
                            state
                        )
                    )
                )
                lazyListScope.item("bottom_space", ChatSettingsStrings.bottomSpace)
                Unit
            }
        }
    }
}
