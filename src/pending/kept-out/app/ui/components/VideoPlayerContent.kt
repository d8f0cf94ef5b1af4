/*
 * Lays out a round-dial video player inside the caller's BoxWithConstraints. When not ready it
 * shows a notice. Otherwise it shows the video surface fitted to the dial, with load, buffering
 * and error indicators, an animated overlay, a seek slider and a top button wired to onClick. All
 * sizes derive from the shorter constraint side, so the layout scales with the screen. Player
 * values are read from state on each composition, and a non-null sliderValue overrides the played
 * position on the slider.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text

/**
 * Takes all inputs as constructor values so that invoke can run inside the caller's
 * BoxWithConstraints scope, where its children are aligned directly.
 */
class VideoPlayerContent(
    val isReady: Boolean,
    val state: MediaPlayerHolder,
    val onClick: () -> Unit,
    val alphaState: MutableFloatState,
    val movableKey: String,
    val sliderValue: MutableState<Float?>
) {
    // ── 播放器内容区（直接在外层 BoxWithConstraints 内布局）────────────────────
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // These are dp values held as floats, so every derived size goes back through .dp.
        val width = scope.maxWidth.value
        val height = scope.maxHeight.value
        val minSide = minOf(width, height)
        // When not ready, only the notice is shown, and no player or controls are composed.
        if (!isReady) {
            Text(
                text = "视频文件未就绪或已失效",
                color = AppColors.o,
                fontSize = 11.5.sp,
                textAlign = TextAlign.Center
            )
        } else {
            // 视频原始显示比例（未知时为 0，prepared 后用真实 width/height）
            val videoW = state.f.intValue
            val videoH = state.g.intValue
            // A width or height that is not positive gives an aspect of 0, which selects
            // fillMaxSize below.
            val videoAspect =
                if (videoW > 0 && videoH > 0) videoW.toFloat() / videoH.toFloat() else 0f

            // 计算在可用画布里 fitCenter 尺寸 — 用于播放区
            val playerModifier = if (videoAspect <= 0f || minSide <= 0f) {
                Modifier.fillMaxSize()
            } else {
                // 对角线取最短边的 0.97 倍，使画面内接于圆形表盘
                val fitW = (minSide * 0.97f) / kotlin.math.sqrt(1f + 1f / (videoAspect * videoAspect))
                // fitW solves fitW² + (fitW/aspect)² = (0.97·minSide)², so the frame's diagonal
                // spans 97% of the dial. At minSide 200 and 16:9, that gives 194 / sqrt(1.316) ≈
                // 169.1 wide and ≈ 95.1 high.
                val fitH = fitW / videoAspect
                Modifier.size(fitW.dp, fitH.dp)
            }

            // 视频本体（保持原始比例，不裁切）
            val clipModifier = Modifier.fillMaxSize().graphicsLayer(
                remember {
                    // remember keeps one layer-block instance across recompositions instead of
                    // creating a new one each time.
                    SpinnerRotation(
                        alphaState,
                        1
                    )
                }
            )

            // A new movableKey gives the AndroidView a new identity, so the old view is dropped
            // and the factory runs again.
            Box(modifier = clipModifier, contentAlignment = Alignment.Center) {
                // 把 AndroidView 放进带 fitCenter 尺寸的容器，无裁切
                    key(movableKey) {  AndroidView(factory = PlayerSurfaceLambda(state, 0), modifier = playerModifier) }
            }

            // ── 加载 / 缓冲指示 ─────
            val isPreparing = state.c() == LoadState.PREPARING
            val isError = state.c() == LoadState.ERROR

            // 准备中：显示 spinner
            if (isPreparing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(30.dp), strokeWidth = 2.dp,
                    indicatorColor = AppColors.a
                )
            }
            // Buffering 中：小巧的弱化 spinner 指示
            if (!isPreparing && !isError && state.e.value && state.d()) {
                // This spinner needs state.d() to be true, while the overlay below needs it to be
                // false, so the two are not shown for the same value of state.d().
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp), strokeWidth = 1.6.dp,
                    indicatorColor = Color(0x99FFFFFF)
                )
            }
            // 错误状态
            if (isError) {
                Column(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null message falls back to the generic failure text.
                    val errMsg = state.k.value ?: "视频播放失败"
                    Text(
                        text = errMsg, color = Color(0xFFFF897D),
                        fontSize = 10.5.sp, textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    // 半透明圆形重试按钮
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(Color(0x33FFFFFF))
                            .withClickable(SurfaceRefreshAction(state, 0))
                            .padding(16.dp)
                    ) {
                        Text(text = "重试", color = Color.White, fontSize = 10.5.sp)
                    }
                }
            }

            // ── overlayVisible ─────────────────────────────────────────────────
            AnimatedVisibility(
                visible = !isPreparing && !isError && state.e() && !state.d(),
                enter = fadeIn(tween(150)) + scaleIn(
                    tween(210),
                    initialScale = 0.84f
                ),
                exit = fadeOut(tween(110)) + scaleOut(
                    tween(130),
                    targetScale = 0.88f
                )
            ) {
                // The overlay is shown only outside the preparing and error states, with state.e()
                // true and state.d() false. On entry it scales from 0.84 over 210 ms, and on exit
                // it scales to 0.88 over 130 ms.
                OverlayContent(state)
            }

            // ── Seeker（仅非错误状态显示）──────────────────────────────────
            if (state.e() && !isError) {
                // 拖动期间优先显示用户手势位置
                val total = state.h.intValue
                val pos = state.i
                // The fraction is pos / total clamped to 0..1; for example, 15000 of 60000 gives
                // 0.25. A total of 0 or below gives 0, which avoids division by zero.
                val fraction = when {
                    total > 0 -> (pos.intValue.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                    else -> 0f
                }
                val sliderVal: Float = sliderValue.value ?: fraction
                // While a drag value exists and the total is known, the time follows the thumb;
                // for example, 0.5 of 60000 shows 30000. Otherwise the raw position is shown.
                val displayMs: Int = if (sliderValue.value != null && total > 0) {
                    (total.toFloat() * sliderVal).toInt()
                } else {
                    // 未拖动或总时长未知时直接展示当前 pos 数值
                    pos.intValue
                }
                // At minSide 200 the slider is 128 dp wide with 18 dp of bottom padding. The
                // start-drag handler is remembered, while the stop handler is rebuilt on each
                // composition with the current total.
                VideoSlider(
                    fraction = sliderVal,
                    duration = state.j.intValue / 100f,
                    currentPositionMs = displayMs,
                    totalDurationMs = total,
                    overlayVisible = sliderValue.value != null,
                    onStartDrag = remember { StateSetter(sliderValue, 6) },
                    onStopDrag = SliderValueLambda(total, state, 1, sliderValue),
                    modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                        .width((minSide * 0.64f).dp)
                        .padding(bottom = (minSide * 0.09f).dp),
                )
            }

            // ── 顶部居中的圆形按钮 ────────────────────────────────
            Box(
                modifier =
                    with(scope) { Modifier.align(Alignment.TopCenter) }
                        .padding(top = (minSide * 0.035f).dp)
                        .size((minSide * 0.135f).dp)
                        .clip(CircleShape)
                        .background(Color(0x80222632))
                        .withClickable(onClick),
                contentAlignment = Alignment.Center
            ) {
                // At minSide 200 the button is 27 dp with a 7 dp top inset and an 11 dp icon.
                PlayerIcon(
                    AppColors.a,
                    Modifier.size((minSide * 0.055f).dp)
                )
            }
        }
    }
}
