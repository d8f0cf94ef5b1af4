/*
 * Supplies list spacing constants, a device-dependent default padding and a watch list container
 * that puts a ScalingLazyListState list inside a full-screen black box. defaultPadding reads
 * DeviceAdapter on every call. WatchScalingColumn forwards its parameters, including that padding
 * by default, to ScalingColumnContent, and invokes the result with the box scope.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.ScalingParams
import app.theme.ColorPalette
import com.brinorex.wxkids.data.model.AppSettings
import device.DeviceAdapter

/** 列表元素间距 (大/小/微) */
val LargeSpacing: Dp = 4.dp
val SmallSpacing: Dp = 2.dp
val TinySpacing: Dp = 1.dp

// ============================================================================
// 设备适配工具函数
// ============================================================================

fun defaultPadding(): PaddingValues {
    // Start and end use the same DeviceAdapter padding. Top depends on screen shape, 12 dp on
    // round screens and 8 dp otherwise, and bottom reuses the icon size.
    val paddingSize = DeviceAdapter.getPaddingSize()
    val endPaddingSize = DeviceAdapter.getPaddingSize()
    return PaddingValues(
        paddingSize,
        (if (DeviceAdapter.isRound) 12 else 8).dp,
        endPaddingSize,
        DeviceAdapter.getIconSize(),
    )
}

/** 手表缩放列表容器：全屏黑色背景，userScrollEnabled 时附加 rotaryScrollable 处理 */
@Composable
public fun WatchScalingColumn(
    state: ScalingLazyListState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = defaultPadding(),
    autoCentering: AutoCenteringParams? = null,
    reverseLayout: Boolean = false,
    userScrollEnabled: Boolean = true,
    autoRotationEnabled: Boolean = reverseLayout,
    itemSpacing: Dp = LargeSpacing,
    scalingParams: ScalingParams = AppSettings.scalingParams,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    showScrollIndicator: Boolean = true,
    content: ScalingLazyListScope.() -> Unit,
) {
    // Rotary handling is attached only when userScrollEnabled is true. autoRotationEnabled, which
    // defaults to reverseLayout, is passed to it.
    val scrollModifier = if (userScrollEnabled) {
        val base = Modifier.fillMaxSize()
        base.rotaryScrollable(state, autoRotationEnabled)
        base
    } else {
        Modifier.fillMaxSize()
    }
    // The caller's modifier is extended with fillMaxSize and a black background, so the box fills
    // the screen even when the caller passed a bare Modifier.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize().background(ColorPalette.black),
    ) {
        // itemSpacing is passed as its raw dp number, so LargeSpacing gives 4f. The returned
        // content is invoked with the BoxWithConstraints scope as its receiver.
        ScalingColumnContent(
            spacing = itemSpacing.value,
            modifier = scrollModifier,
            listState = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            horizontalAlignment = horizontalAlignment,
            scalingParams = scalingParams,
            autoCenteringParams = autoCentering,
            content = content,
            showScrollIndicator = showScrollIndicator,
        ).invoke(this)
    }
}
