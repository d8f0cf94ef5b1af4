/*
 * Packs three unrelated callbacks behind one Function1 and picks the body by kind: a disposable
 * effect on the activity's decor view, a disposable effect that may register a scrolling effect,
 * and a builder that adds settings rows to a scaling lazy list. Each public constructor fixes the
 * kind and stores its differing argument in context, which invoke casts back, so passing the wrong
 * scope type throws ClassCastException.
 */
package app.chat.ui

import app.ui.components.EffectRegistry
import app.ui.components.ObserverDisposable
import app.ui.components.RegistrationDisposable
import app.ui.components.ScrollableEffect
import app.ui.compose.ChatHeaderSlot
import app.ui.compose.SettingsItems
import app.ui.compose.ToggleBlockSwipeItem
import app.ui.compose.ToggleChipItem

import android.graphics.Rect
import android.view.View

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

import com.brinorex.wxkids.MainActivity

/** kind=0 系统手势排除区 / kind=1 滚动状态注册 / kind=2 设置列表项. */
class EffectLambda private constructor(val kind: Int, val flagA: Boolean, val flagB: Boolean, val context: Any?) : Function1<Any?, Any?> {
    constructor(onHeader: () -> Unit, flagA: Boolean, flagB: Boolean) : this(2, flagA, flagB, onHeader)

    constructor(flagA: Boolean, activity: MainActivity, flagB: Boolean) : this(0, flagA, flagB, activity)

    constructor(flagA: Boolean, flagB: Boolean, state: ScrollableState) : this(1, flagA, flagB, state)

    override fun invoke(scope: Any?): Any? = when (kind) {
        0 -> {
            val ds = scope as DisposableEffectScope
            // When flagA is false nothing is attached and an empty dispose handler is returned.
            if (!flagA) { ds.onDispose({}) } else {
                val view = (context as MainActivity).window.decorView
                val listener = DecorLayoutChangeListener(view, flagB)
                view.addOnLayoutChangeListener(listener)
                view.post(DeferredAction(0, flagB, view))
                ObserverDisposable(view, listener, 2)
            }
        }
        1 -> {
            val ds = scope as DisposableEffectScope
            // A fresh object is the registration key, so every effect run gets a distinct key; the
            // disposable is returned even when flagA skipped registering.
            val reg = Any()
            if (flagA) EffectRegistry.register(reg, ScrollableEffect(1, flagB, context as ScrollableState))
            RegistrationDisposable(reg, 2)
        }
        else -> {
            // Four items are added in a fixed order under stable keys; the header's callback is
            // the context passed to the constructor.
            val list = scope as ScalingLazyListScope
            list.item("common_header", composableLambdaInstance(1514702724, true, ChatHeaderSlot(9, context as () -> Unit)))
            list.item("toggle_keep_screen_on", composableLambdaInstance(1732141179, true, ToggleChipItem(flagA)))
            list.item("toggle_block_swipe_back", composableLambdaInstance(-91046084, true, ToggleBlockSwipeItem(flagB)))
            list.item("common_bottom", SettingsItems.commonBottom)
            Unit
        }
    }

    companion object {
        /** enabled 时把整个 view 设为系统手势排除区, 否则清空. */
        @JvmStatic
        fun applySystemGestureExclusion(view: View, enabled: Boolean) {
            try {
                // One rectangle covers the whole view, e.g. a 450x450 view yields Rect(0, 0, 450,
                // 450); before layout width and height are 0, so the rectangle is empty.
                view.systemGestureExclusionRects = if (enabled) listOf(Rect(0, 0, view.width, view.height)) else emptyList()
            } catch (ignored: Throwable) {}
        }
    }
}
