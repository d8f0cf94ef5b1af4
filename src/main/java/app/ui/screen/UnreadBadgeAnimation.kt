/*
 * Pulses the unread badge when the unread count grows, then records the new count as the displayed
 * one.
 */
package app.ui.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ConversationItem

/** Unread badge count animation when new messages arrive */
suspend fun unreadBadgeAnimation(item: ConversationItem, animProgress: Animatable<Float, AnimationVector1D>, displayedUnreadCount: MutableState<Int>) {
    // Only a rise in the count animates. An equal or lower count just syncs the displayed value.
    if (item.unreadCount > displayedUnreadCount.value) {
        // Jumps to 0.6 and then eases back to 0 over 900 ms.
        animProgress.snapTo(0.6f)
        animProgress.animateTo(
            0f,
            animationSpec = tween(
                durationMillis = 900,
                easing = LinearOutSlowInEasing
            )
        )
        // Set only after the animation finishes, so the old count shows during the pulse. If the
        // animation is cancelled, this line is skipped.
        displayedUnreadCount.value = item.unreadCount
    } else {
        displayedUnreadCount.value = item.unreadCount
    }
}
