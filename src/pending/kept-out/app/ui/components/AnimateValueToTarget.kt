/*
 * Moves an Animatable toward a target read from State, but only while an enabled flag holds, as a
 * resumable coroutine body. create builds a fresh copy at stage 0 and invoke runs it.
 * invokeSuspend either finishes at once or records its stage before calling snapTo or animateTo,
 * so a later resume can end the body.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import app.kernel.functions.ComposableFunction2
import app.util2.AndroidUtils
import config.SuspendLambda
import kotlin.coroutine.context.Continuation
import coroutine.SuspendState
import d3.CoroutineScope
import kotlin.math.abs

/**
 * enabledState 为 true 时让动画值跟随 targetState：
 * 差距 < 0.02 直接 snapTo，否则用 140ms 线性 tween 过渡。
 */
class AnimateValueToTarget(
    val alphaAnimatable: Animatable<Float, AnimationVector1D>,
    val enabledState: State<*>,
    val targetState: State<*>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), ComposableFunction2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 before the first run, 1 after snapTo has started, 2 after animateTo has started. Any other
     * value on resume throws IllegalStateException.
     */
    var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val android_String = this.enabledState
        val android_String2 = this.targetState
        return AnimateValueToTarget(
            alphaAnimatable,
            android_String,
            android_String2,
            completion as Continuation<Any?>,
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as AnimateValueToTarget).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = SuspendState.COROUTINE_SUSPENDED
        val stageHolder = this
        // A resume at stage 1 or 2 only rethrows a failed result and then returns Unit.
        if (stageHolder.stage != 0) {
            if (stageHolder.stage != 1 && stageHolder.stage != 2) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            AndroidUtils.throwIfFailed(result)
        } else {
            AndroidUtils.throwIfFailed(result)
            // Both values are cast on every run. A null or non-Boolean enabled value, or a
            // non-Number target, throws ClassCastException.
            val enabledValue = enabledState.value as Boolean
            if (!enabledValue) return Unit
            val targetValue = (targetState.value as Number).toFloat()
            val currentAlpha = (alphaAnimatable.value as Number).toFloat()
            // With target 0.5 and current 0.49 the gap is 0.01, so the value snaps. With current
            // 0.2 the gap is 0.3, so the tween runs.
            if (abs(targetValue - currentAlpha) < 0.02f) {
                stageHolder.stage = 1
                if (alphaAnimatable.snapTo(targetValue, stageHolder) === coroutineSuspended) return coroutineSuspended
            } else {
                val animSpec = tween<Float>(
                    durationMillis = 140,
                    delayMillis = 0,
                    easing = LinearEasing,
                )
                stageHolder.stage = 2
                // Returning the suspension marker hands control back, and the coroutine later
                // resumes through invokeSuspend at stage 2.
                if (alphaAnimatable.animateTo(targetValue, animSpec, stageHolder) === coroutineSuspended) return coroutineSuspended
            }
        }
        return Unit
    }
}
