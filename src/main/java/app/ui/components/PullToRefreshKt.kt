/*
 * Builds a pull-to-refresh wrapper for Wear screens: a nested-scroll connection and a pointer
 * handler read and write one shared offset and one PullState. The offset shifts the content down
 * and drives the top pill's icon rotation. A LaunchedEffect turns the caller's refreshing flag
 * into Refreshing or Done and slides the offset to pill height or back to zero. The helpers below
 * animate, reset or cancel that shared state through the same scope.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun WearPullToRefreshBox(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Sizes are converted to pixels once per composition. At density 2, the pill is 80px, the
    // trigger is 144px and the pull cap is 88px (1.10 × 80).
    val pillHeight = with(density) { 40.dp.toPx() }
    val triggerPx = with(density) { 72.dp.toPx() }
    val maxPullPx = pillHeight * 1.10f
    val contentTopInsetPx = with(density) { 12.dp.toPx() }
    val offsetState = remember { mutableFloatStateOf(0f) }
    val refreshState = remember { mutableStateOf(PullState.Idle) }
    val holder = remember { FlagHolder() }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    // Held in a one-element array so the connection, the pointer handler and the helpers all flip
    // the same flag in place, without triggering recomposition.
    val awaitingFreshSnapshot = remember { booleanArrayOf(false) }

    // These wrappers let the remembered connection and the long-lived pointerInput block read the
    // latest refreshing value and callback without being rebuilt.
    val currentRefreshing = rememberUpdatedState(refreshing)
    val currentOnRefresh = rememberUpdatedState(onRefresh)

    // Built once; the arguments captured here stay fixed for the life of this composition.
    val connection = remember {
        PullNestedScrollConnection(
            enabled,
            offsetState,
            refreshState,
            pillHeight,
            holder,
            triggerPx,
            awaitingFreshSnapshot,
            haptic
        )
    }

    // Re-runs whenever refreshing or enabled changes. Refreshing parks the offset at pill height.
    // A false after Refreshing marks Done and slides back to zero. Any other case only clamps a
    // pull that overshot the cap.
    LaunchedEffect(refreshing, enabled) {
        if (!enabled) return@LaunchedEffect
        if (refreshing) {
            refreshState.value = PullState.Refreshing
            animateOffset(scope, offsetState, pillHeight)
        } else if (refreshState.value == PullState.Refreshing) {
            refreshState.value = PullState.Done
            animateOffset(scope, offsetState, 0f)
        } else if (offsetState.floatValue > maxPullPx) {
            offsetState.floatValue = maxPullPx
        }
    }

    // The pill stays shown while the caller is refreshing, the state is Refreshing or content is
    // still pulled down. It hides only once all three are false.
    val refreshVisible by remember {
        derivedStateOf {
            currentRefreshing.value || refreshState.value == PullState.Refreshing || offsetState.floatValue > 0f
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(connection)
            .pointerInput(enabled) {
                consumePull(
                    refreshOffsetPx = pillHeight,
                    maxOffsetPx = maxPullPx,
                    holder = holder,
                    offsetState = offsetState,
                    refreshState = refreshState,
                    onRefresh = currentOnRefresh,
                    refreshing = currentRefreshing,
                    scope = scope,
                    enabled = enabled,
                    awaitingFreshSnapshot = awaitingFreshSnapshot
                )
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { translationY = offsetState.floatValue }
        ) {
            content()
        }
        AnimatedVisibility(
            visible = refreshVisible,
            enter = fadeIn(tween(140)) + scaleIn(tween(220), initialScale = 0.82f),
            exit = fadeOut(tween(140)) + scaleOut(tween(140), targetScale = 0.82f),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset { IntOffset(x = 0, y = contentTopInsetPx.roundToInt()) }
        ) {
            PullRefreshPill(
                refreshState = refreshState.value,
                syncing = refreshing,
                progress = { offsetState.floatValue / pillHeight }
            )
        }
    }
}

/**
 * Each call starts a fresh Animatable from the current offset and copies every frame into
 * offsetState over 180ms. Negative targets are clamped to zero.
 */
fun animateOffset(scope: CoroutineScope, offsetState: MutableFloatState, targetOffsetPx: Float) {
    scope.launch {
        val animatable = androidx.compose.animation.core.Animatable(offsetState.floatValue)
        animatable.animateTo(targetOffsetPx.coerceAtLeast(0f), tween(180, easing = FastOutSlowInEasing)) {
            offsetState.floatValue = value
        }
    }
}

fun resetAfterRefresh(
    refreshState: MutableState<PullState>,
    refreshing: State<Boolean>,
    awaitingFreshSnapshot: BooleanArray,
    scope: CoroutineScope,
    offsetState: MutableFloatState
) {
    // Does nothing while a refresh is both marked Refreshing and still reported by the caller.
    // Otherwise it clears the flag, goes Idle and slides back to zero.
    if (refreshState.value == PullState.Refreshing && refreshing.value) return
    awaitingFreshSnapshot[0] = false
    refreshState.value = PullState.Idle
    animateOffset(scope, offsetState, 0f)
}

@Composable
fun PullRefreshPill(
    refreshState: PullState,
    syncing: Boolean,
    progress: () -> Float
) {
    // One spin every 900ms at constant speed, restarting at 0°, used only while syncing.
    val infiniteTransition = rememberInfiniteTransition(label = "pull_refresh_spin")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "pull_refresh_angle"
    )
    val done = refreshState == PullState.Done
    val ready = refreshState == PullState.Ready
    // Label priority is Done, then syncing, then Ready, then the default pull hint.
    val text = when {
        done -> "已更新"
        syncing -> "正在同步"
        ready -> "松开刷新"
        else -> "下拉刷新"
    }
    val tint = if (syncing || done || ready) ColorPalette.primary else ColorPalette.onSecondary
    Row(
        modifier = Modifier
            .clip(CornerShapes.circleShape)
            .background(ColorPalette.surface)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RefreshIcon(
            tint = tint,
            modifier = Modifier
                .size(12.dp)
                .graphicsLayer { rotationZ = if (syncing) angle else if (done) 360f else progress() * 360f }
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            color = tint,
            fontSize = FontSizes.small,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}

/**
 * The flag is always cleared. Offset and state are reset only for Pulling or Ready, so Refreshing
 * and Done are left alone. The slide back is skipped if there is no offset.
 */
fun cancelPull(
    awaitingFreshSnapshot: BooleanArray,
    refreshState: MutableState<PullState>,
    offsetState: MutableFloatState,
    scope: CoroutineScope
) {
    awaitingFreshSnapshot[0] = false
    if (refreshState.value == PullState.Pulling || refreshState.value == PullState.Ready) {
        refreshState.value = PullState.Idle
        if (offsetState.floatValue > 0f) {
            animateOffset(scope, offsetState, 0f)
        }
    }
}
