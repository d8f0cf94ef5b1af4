/*
 * One callable with two behaviors, chosen by the public constructor that builds it. When built
 * with a list state, invoke ignores its argument and registers a DisposableEffectLambda, but only
 * when keepScreenOn is set. It then returns an EffectHandle for a fresh key. When built with a
 * click handler, invoke expects a ScalingLazyListScope and adds four keyed rows: a header, two
 * toggle chips showing the flags, and a shared bottom item. It then returns Unit.
 */
package app.ui.components

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.registry.EffectHandle
import app.registry.EffectRegistry
import app.ui.DisposableEffectLambda
import app.ui.screen.ComposableItems
import app.ui.screen.ListItemContent
import app.ui.screen.ToggleChipItem
import app.ui.screen.ToggleChipItem2

/**
 * branch is 0 for the list-state constructor and 1 for the click constructor; payload holds the
 * matching object, which invoke casts back.
 */
class ScalingColumnContent private constructor(
    private val branch: Int,
    private val payload: Any,
    private val keepScreenOn: Boolean,
    private val blockSwipeBack: Boolean
) : (Any?) -> Any {

    constructor(
        onClick: () -> Unit,
        keepScreenOn: Boolean,
        blockSwipeBack: Boolean
    ) : this(1, onClick, keepScreenOn, blockSwipeBack)

    constructor(
        keepScreenOn: Boolean,
        blockSwipeBack: Boolean,
        listState: ScrollableState
    ) : this(0, listState, keepScreenOn, blockSwipeBack)

    override fun invoke(block: Any?): Any {
        when (branch) {
            0 -> {
                val listState = payload as ScrollableState
                // This is a new object on each call, so each handle's key is unique by identity.
                val key = Any()
                if (keepScreenOn) {
                    EffectRegistry.register(
                        key,
                        DisposableEffectLambda(2, blockSwipeBack, listState)
                    )
                }
                // The handle is returned even when nothing was registered.
                return EffectHandle(key, 2)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = payload as () -> Unit
                // This cast throws ClassCastException if the caller passes anything other than a
                // list scope.
                val sls = block as ScalingLazyListScope
                sls.item(
                    key = "common_header",
                    content = composableLambdaInstance(1514702724, true, ListItemContent(8, onClick))
                )
                sls.item(
                    key = "toggle_keep_screen_on",
                    content = composableLambdaInstance(
                        1732141179,
                        true,
                        ToggleChipItem(keepScreenOn)
                    )
                )
                sls.item(
                    key = "toggle_block_swipe_back",
                    content = composableLambdaInstance(
                        -91046084,
                        true,
                        ToggleChipItem2(blockSwipeBack)
                    )
                )
                sls.item(key = "common_bottom", content = ComposableItems.commonBottom)
                return Unit
            }
        }
    }
}
