/*
 * Staggers an entrance fade as a resumable coroutine body: it waits, then animates an Animatable
 * to full opacity. create copies every setting into a fresh instance at stage 0, and invoke runs
 * it. stage records which suspending call is pending, so a resume either continues with the
 * animation or ends.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.kernel.functions.ComposableFunction2
import app.util2.AndroidUtils
import config.SuspendLambda
import kotlin.coroutine.context.Continuation
import coroutine.SuspendState
import d3.CoroutineLauncher
import d3.CoroutineScope

/**
 * 子项入场淡入：先延迟 min(delayFactor * 26, maxDelayMillis) 毫秒，
 * 再在 durationMillis 内将 alpha 动画到 1；reducedMotion 为 true 时直接返回。
 */
class FadeInAnimation(
    val reducedMotion: Boolean,
    val delayFactor: Int,
    val maxDelayMillis: Int,
    val alphaAnimatable: Animatable<Float, AnimationVector1D>,
    val durationMillis: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), ComposableFunction2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * 0 before the first run, 1 while the delay is pending, 2 while animateTo is pending.
     */
    var stage: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val android_String = this.alphaAnimatable
        val android_Int = this.durationMillis
        return FadeInAnimation(
            reducedMotion,
            delayFactor,
            maxDelayMillis,
            android_String,
            android_Int,
            completion as Continuation<Any?>,
        )
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as FadeInAnimation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = SuspendState.COROUTINE_SUSPENDED
        val stageHolder = this
        if (stageHolder.stage != 0) {
            // A resume after the animation (stage 2) just rethrows a failure and ends. A resume at
            // stage 1 falls through to start the animation.
            if (stageHolder.stage != 1) {
                if (stageHolder.stage != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                AndroidUtils.throwIfFailed(result)
                return Unit
            }
            AndroidUtils.throwIfFailed(result)
        } else {
            AndroidUtils.throwIfFailed(result)
            // With reduced motion, alpha is left at whatever value it already holds.
            if (reducedMotion) return Unit
            // With delayFactor 3 and maxDelayMillis 60, 3 * 26 = 78 is capped to 60 ms. With
            // delayFactor 2, the delay is 52 ms.
            val delayTime = (delayFactor * 26).toLong().coerceAtMost(maxDelayMillis.toLong())
            stageHolder.stage = 1
            if (CoroutineLauncher.delay(delayTime, stageHolder) === coroutineSuspended) return coroutineSuspended
        }
        val targetAlpha = 1.0f
        val animSpec = tween<Float>(
            durationMillis = durationMillis,
            delayMillis = 0,
            easing = MotionSpecs.emphasizedDecelerateEasing,
        )
        // The stage is set before animateTo, so a resume after suspension returns instead of
        // starting the animation again.
        stageHolder.stage = 2
        if (alphaAnimatable.animateTo(targetAlpha, animSpec, stageHolder) === coroutineSuspended) return coroutineSuspended
        return Unit
    }
}
