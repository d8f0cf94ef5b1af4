package app.ui.components

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.ScalingParams
import app.ui.DisposableEffectLambda
import app.ui.screen.ComposableItems
import app.ui.screen.ListItemContent
import app.ui.screen.ToggleChipItem
import app.ui.screen.ToggleChipItem2

/**
 * `branch` is fixed by the constructor used: 0 for the list-state form, 1 for the onClick form.
 * `payload` is cast back to the matching type in `invoke`.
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

    private var spacing: Float = 0f
    private var modifier: Modifier = Modifier
    private var listState: ScalingLazyListState? = null
    private var contentPadding: PaddingValues = PaddingValues()
    private var reverseLayout: Boolean = false
    private var horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
    private var scalingParams: ScalingParams? = null
    private var autoCenteringParams: AutoCenteringParams? = null
    private var content: ScalingLazyListScope.() -> Unit = {}
    private var showScrollIndicator: Boolean = false

    /**
     * Draws the column and, on request, the scroll indicator in the same BoxWithConstraints scope. The
     * indicator comes second, so it is drawn above the list.
     */
    constructor(
        spacing: Float,
        modifier: Modifier,
        listState: ScalingLazyListState,
        contentPadding: PaddingValues,
        reverseLayout: Boolean,
        horizontalAlignment: Alignment.Horizontal,
        scalingParams: ScalingParams,
        autoCenteringParams: AutoCenteringParams?,
        content: ScalingLazyListScope.() -> Unit,
        showScrollIndicator: Boolean
    ) : this(2, listState, false, false) {
        this.spacing = spacing
        this.modifier = modifier
        this.listState = listState
        this.contentPadding = contentPadding
        this.reverseLayout = reverseLayout
        this.horizontalAlignment = horizontalAlignment
        this.scalingParams = scalingParams
        this.autoCenteringParams = autoCenteringParams
        this.content = content
        this.showScrollIndicator = showScrollIndicator
    }

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val listState = listState!!
        // Allows 4 px of slack against the display size. On a 454 px display, a 451 px constraint
        // still counts as full width because 451 >= 450.
        val metrics = LocalContext.current.resources.displayMetrics
        // Indicator only when the column takes (almost) the whole display
        val isScreenRound =
            scope.constraints.maxWidth >= metrics.widthPixels - 4 &&
                scope.constraints.maxHeight >= metrics.heightPixels - 4
        val arrangement = Arrangement.spacedBy(spacing.dp)

        ScalingLazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = arrangement,
            horizontalAlignment = horizontalAlignment,
            scalingParams = scalingParams!!,
            autoCentering = autoCenteringParams,
            content = content
        )
        // The indicator is composed whenever requested. It only becomes visible when the column
        // fills the display and WatchScrollIndicatorEnabled is set.
        if (showScrollIndicator) {
            WatchScrollIndicator(
                state = listState,
                reverseLayout = reverseLayout,
                rounded = isScreenRound && WatchScrollIndicatorEnabled,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    override fun invoke(block: Any?): Any {
        when (branch) {
            // Here `block` is ignored. A fresh key is made on every call, and the effect is
            // registered only when `keepScreenOn` is true. A handle is returned either way.
            0 -> {
                val listState = payload as ScrollableState
                val key = Any()
                if (keepScreenOn) {
                    EffectRegistry.register(
                        key,
                        DisposableEffectLambda(2, blockSwipeBack, listState)
                    )
                }
                return RegistrationDisposable(key, 2)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = payload as () -> Unit
                // Here `block` must be a ScalingLazyListScope; anything else throws
                // ClassCastException.
                val sls = block as ScalingLazyListScope
                // Four items are added in a fixed order with constant keys, so the list keeps item
                // identity across recompositions.
                sls.item(key = "common_header") { ListItemContent(8, onClick)(this) }
                sls.item(key = "toggle_keep_screen_on") { ToggleChipItem(keepScreenOn)(this) }
                sls.item(key = "toggle_block_swipe_back") { ToggleChipItem2(blockSwipeBack)(this) }
                sls.item(key = "common_bottom", content = ComposableItems.commonBottom)
                // This branch adds items only, so Unit is the result.
                return Unit
            }
        }
    }
}
