/*
 * Chooses the body of an animated content slot by targetState. 0 shows the profile screen, 1 shows
 * the conversation list over messages, 2 shows the same list over groupMessages, and any other
 * value emits nothing. Callbacks handed to the children are cached in the composer's slot table,
 * so recomposition reuses the same objects. Each branch leaves exactly one replaceable group open,
 * and the shared endReplaceableGroup after the when closes it. The trace section wraps the whole
 * choice.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.collections.CallbackAdapter
import app.numbers.StringUtils2
import com.brinorex.wxkids.data.model.UserInfo

internal class MainContainerContent(
    private val userInfo: UserInfo?,
    private val onSelect: (Any?) -> Unit,
    private val messages: ArrayList<*>,
    private val onConversationClick: (Any?, Any?) -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val onItemLongClick: (Any?) -> Unit,
    private val onRefresh: () -> Unit,
    private val isLoading: Boolean,
    private val onError: () -> Unit,
    private val groupMessages: ArrayList<*>,
    private val screenState: MutableState<*>,
) : (AnimatedContentScope, Int, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetState: Int,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -2096001499,
                changed,
                -1,
                "com.brinorex.wxkids.ui.screen.MainContainerScreen.<anonymous>.<anonymous>.<anonymous> (MainContainerScreen.kt:238)"
            )
        }

        // Group balance is the invariant here: any new branch must open exactly one group, or the
        // composer's group stack is left unbalanced.
        when (targetState) {
            0 -> {
                // The helper returns the stored slot value for the first action. Composer.Empty
                // means nothing has been stored yet, so a MuteRunnable is created and saved.
                var rememberedAction: Any? =
                    StringUtils2.startGroupsAndGetRemembered(1612714449, composer, -1749088243)
                if (rememberedAction == Composer.Companion.Empty) {
                    // These four actions are not keyed on screenState, so the first runnable built
                    // for each slot is reused for as long as that slot lives.
                    rememberedAction = MuteRunnable(this.screenState, 3)
                    composer.updateRememberedValue(rememberedAction)
                }
                val firstAction = rememberedAction as () -> Unit
                // Each restart call yields the next slot in turn. The arguments 3 to 6 give the
                // four profile actions distinct MuteRunnable instances over the same screenState.
                rememberedAction = StringUtils2.restartGroupAndGetRemembered(composer, -1749085589)
                if (rememberedAction == Composer.Companion.Empty) {
                    rememberedAction = MuteRunnable(this.screenState, 4)
                    composer.updateRememberedValue(rememberedAction)
                }
                val secondAction = rememberedAction as () -> Unit
                rememberedAction = StringUtils2.restartGroupAndGetRemembered(composer, -1749082997)
                if (rememberedAction == Composer.Companion.Empty) {
                    rememberedAction = MuteRunnable(this.screenState, 5)
                    composer.updateRememberedValue(rememberedAction)
                }
                val thirdAction = rememberedAction as () -> Unit
                rememberedAction = StringUtils2.restartGroupAndGetRemembered(composer, -1749080438)
                if (rememberedAction == Composer.Companion.Empty) {
                    rememberedAction = MuteRunnable(this.screenState, 6)
                    composer.updateRememberedValue(rememberedAction)
                }
                val fourthAction = rememberedAction as () -> Unit
                // The four remembered actions share one group, which is closed here before the
                // keyed callback gets its own group.
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-1749077904)
                val selectChanged = composer.changed(this.onSelect)
                var rememberedCallback: Any? = composer.rememberedValue()
                // Unlike the actions, this adapter is rebuilt whenever onSelect changes, so a new
                // parent callback is never hidden behind an old adapter.
                if (selectChanged || rememberedCallback == Composer.Companion.Empty) {
                    rememberedCallback = CallbackAdapter(this.onSelect, 3)
                    composer.updateRememberedValue(rememberedCallback)
                }
                val profileCallback = rememberedCallback as (Any?) -> Unit
                composer.endReplaceableGroup()
                ProfileScreenKt.ProfileScreen(
                    this.userInfo,
                    firstAction,
                    secondAction,
                    thirdAction,
                    fourthAction,
                    profileCallback,
                    null,
                    composer,
                    28080
                )
            }

            1 -> {
                composer.startReplaceableGroup(1613292940)
                composer.startReplaceableGroup(-1749069218)
                // The adapter is rebuilt when onConversationClick changes or the slot is empty.
                // Its second argument, 0, sets it apart from the group list's adapter, which is
                // built with 1.
                val clickChanged = composer.changed(this.onConversationClick)
                var rememberedAdapter: Any? = composer.rememberedValue()
                if (clickChanged || rememberedAdapter == Composer.Companion.Empty) {
                    rememberedAdapter = ItemClickAdapter(this.onConversationClick, 0)
                    composer.updateRememberedValue(rememberedAdapter)
                }
                val adapter = rememberedAdapter as (Any?) -> Unit
                composer.endReplaceableGroup()
                // Only the source list, the adapter and the empty-list text differ from the group
                // branch. The refresh, loading, error and item callbacks are shared.
                ConversationScreenKt.ConversationList(
                    this.messages,
                    adapter,
                    "暂无消息记录",
                    this.onItemClick,
                    this.onItemLongClick,
                    this.onRefresh,
                    this.isLoading,
                    this.onError,
                    null,
                    composer,
                    392
                )
            }

            // Mirrors case 1 with groupMessages and its own group keys, so the two lists keep
            // separate remembered adapters.
            2 -> {
                composer.startReplaceableGroup(1614029903)
                composer.startReplaceableGroup(-1749045538)
                val clickChanged = composer.changed(this.onConversationClick)
                var rememberedAdapter: Any? = composer.rememberedValue()
                if (clickChanged || rememberedAdapter == Composer.Companion.Empty) {
                    rememberedAdapter = ItemClickAdapter(this.onConversationClick, 1)
                    composer.updateRememberedValue(rememberedAdapter)
                }
                val adapter = rememberedAdapter as (Any?) -> Unit
                composer.endReplaceableGroup()
                ConversationScreenKt.ConversationList(
                    this.groupMessages,
                    adapter,
                    "暂无群聊消息",
                    this.onItemClick,
                    this.onItemLongClick,
                    this.onRefresh,
                    this.isLoading,
                    this.onError,
                    null,
                    composer,
                    392
                )
            }

            else -> composer.startReplaceableGroup(1614733913)
        }

        // Closes whichever branch group is still open, including the empty one from the else
        // branch. Moving this call inside a single branch would unbalance the others.
        composer.endReplaceableGroup()

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
