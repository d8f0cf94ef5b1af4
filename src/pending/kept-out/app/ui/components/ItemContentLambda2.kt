/*
 * Dispatches several small callbacks through one two-argument class keyed by kind. Kinds 1 to 5
 * render a row avatar or an icon button inside an explicit Composer via invokeComposable. Kind 0
 * adds horizontal drag steps to a shared ref. Any other kind checks one element of an emission
 * context against the flow collector's collecting context and returns an updated count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.dp
import app.ui.screen.BottomBarComposables
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FriendRequestItem
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/** Runs [content] with an explicit composer and changed flags, the way compiled composable lambdas are called. */
@Suppress("UNCHECKED_CAST")
internal fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** Row avatar and icon contents, a horizontal drag accumulator and the flow collector's context check. */
@OptIn(ExperimentalCoroutinesApi::class)
internal class ItemContentLambda2(
    private val item: Any,
    private val kind: Int
) : Function2<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        1 -> invokeComposable(p1 as Composer, (p2 as Number).toInt()) {
            val f = item as FriendRequestItem; WearAvatar(f.username, f.avatarUrl, f.nickname, 34.dp)
        }

        2 -> invokeComposable(p1 as Composer, (p2 as Number).toInt()) {
            IconButton(item as () -> Unit, diameter = 46.dp, content = BottomBarComposables.buttonContent)
        }

        3 -> invokeComposable(p1 as Composer, (p2 as Number).toInt()) {
            val c = item as ContactItem
            // A blank URL falls back to the local avatar path.
            WearAvatar(c.username, if (c.avatarUrl.isBlank()) c.avatarPath else c.avatarUrl, c.displayTitle, 34.dp)
        }

        4 -> invokeComposable(p1 as Composer, (p2 as Number).toInt()) {
            val c = item as ConversationItem; WearAvatar(c.username, c.avatarPath, c.displayName, 36.dp)
        }

        5 -> invokeComposable(p1 as Composer, (p2 as Number).toInt()) {
            val m = item as ChatMemberItem; WearAvatar(m.username, m.avatarPath, m.title, 30.dp)
        }

        0 -> {
            val change = p1 as PointerInputChange; val drag = p2 as Float
            // Consuming marks the pointer change as handled, so other gesture detectors that check
            // consumption ignore it.
            change.consume()
            (item as Ref.FloatRef).element += drag
            Unit
        }

        else -> {
            // Emissions must come from the collecting coroutine or one of its scope children
            val count = (p1 as Number).toInt(); val element = p2 as CoroutineContext.Element
            // Each call handles one element of the emission context and returns the next count:
            // Int.MIN_VALUE on a mismatch, otherwise count plus one.
            val key = element.key
            val expected = (item as SafeCollector<*>).collectContext[key]
            // For Job, the emitting job is walked up through ScopeCoroutine parents, so emissions
            // from scope children still match the collecting job.
            if (key === Job) {
                val expectedJob = expected as Job?
                var emissionParentJob: Job? = element as Job?
                while (true) {
                    if (emissionParentJob == null) break
                    // Example: emitting job S, a ScopeCoroutine whose parent is collecting job J,
                    // stops at J and passes; a plain child job stops at itself and fails.
                    if (emissionParentJob === expectedJob || emissionParentJob !is ScopeCoroutine<*>) break
                    emissionParentJob = emissionParentJob.parent
                }
                if (emissionParentJob !== expectedJob) error(
                    "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $emissionParentJob, expected child of $expectedJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
                // The count rises only when the collecting context has a Job.
                if (expectedJob != null) count + 1 else count
            } else {
                // Any other key must map to the very same element instance in the collecting
                // context.
                if (element !== expected) Int.MIN_VALUE else count + 1
            }
        }
    }
}
