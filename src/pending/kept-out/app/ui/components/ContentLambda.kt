/*
 * A single composable two-argument lambda whose behaviour is chosen by caseId, with data cast to a
 * different type in each branch. Some branches handle a drag, render a content slot, draw an
 * avatar or draw a round button. The last branch is a step in folding over a coroutine context,
 * checking an emission against a SafeCollector. The file-level suppression lets the code reference
 * SafeCollector and ScopeCoroutine from the kotlinx.coroutines internal packages. p1 and p2 mean
 * different things in each branch, and a wrong type for caseId fails the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.dp
import app.ui.compose.RecordLambdas
import app.core.AppColors
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.FloatRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FriendRequestItem

class ContentLambda(
    private val data: Any?,
    private val caseId: Int
) : @Composable (Any?, Any?) -> Any? {

    @Composable
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (caseId) {
            0 -> {
                // In this branch p1 is the pointer change and p2 is the drag delta; the change is
                // consumed so other pointer handlers see it as already handled.
                val change = p1 as PointerInputChange
                val dragAmount = (p2 as Number).toFloat()
                change.consume()
                val ref = data as FloatRef
                // The delta adds to the shared FloatRef; for example 10f plus a drag of 4.5 gives
                // 14.5.
                ref.element += dragAmount
                Unit
            }
            1 -> {
                val content = data as @Composable (Color) -> Unit
                content(AppColors.primary)
            }
            2 -> {
                val item = data as FriendRequestItem
                // Avatar sizes differ by branch: friend requests and contacts use 34dp,
                // conversations 36dp, chat members 30dp.
                Avatar(item.username, item.avatarUrl, item.nickname, 34.dp)
            }
            3 -> {
                val onToggle = data as () -> Unit
                RoundActionButton(
                    onClick = onToggle,
                    size = 46.dp,
                    content = RecordLambdas.buttonContent
                )
            }
            4 -> {
                val contact = data as ContactItem
                val username = contact.username
                val avatarUrl = contact.avatarUrl
                // A blank URL, including one made only of spaces, falls back to the stored
                // avatarPath.
                val avatarPath = if (avatarUrl.isBlank()) {
                    contact.avatarPath
                } else {
                    avatarUrl
                }
                Avatar(username, avatarPath, contact.displayTitle, 34.dp)
            }
            5 -> {
                val conversation = data as ConversationItem
                Avatar(
                    conversation.username,
                    conversation.avatarPath,
                    conversation.displayName,
                    36.dp
                )
            }
            6 -> {
                val member = data as ChatMemberItem
                Avatar(member.username, member.avatarPath, member.title, 30.dp)
            }
            else -> {
                // Context fold step: verifies that an emission runs in the collector's own coroutine
                val count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // This looks up the element under the same key in the context captured by the
                // collector.
                val collectElement = (data as SafeCollector<*>).collectContext[key]
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob: Job? = element as Job
                    // The loop climbs parent jobs while they are ScopeCoroutine instances, and
                    // stops at the collector's job, at a null parent or at the first job of
                    // another kind.
                    while (true) {
                        if (emissionParentJob == null) break
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) break
                        emissionParentJob = emissionParentJob.parent
                    }
                    // The check passes only if the climb ended exactly at the collector's job, so
                    // an emission from an unrelated coroutine throws here.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job key adds one to the count only when the collector's context itself
                    // holds a Job.
                    if (collectJob != null) count + 1 else count
                } else if (element !== collectElement) {
                    // An element that differs from the collector's returns Integer.MIN_VALUE in
                    // place of a count, so adding one to it later still gives a large negative
                    // number.
                    Integer.MIN_VALUE
                } else {
                    count + 1
                }
            }
        }
    }
}
