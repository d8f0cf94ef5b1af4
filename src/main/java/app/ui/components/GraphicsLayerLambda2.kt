/*
 * Serves two unrelated callbacks as one function object, picked by mode at construction. One is a
 * graphics-layer block that ties alpha and vertical offset to a single animated value. The other
 * is a drag value handler that turns the value into a relative seek on a video controller.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda

class GraphicsLayerLambda2 private constructor(
    val mode: Int,
    val scaleFactor: Float,  // Mode 0 = Y 偏移距离, Mode 1 = 换算除数
    val target: Any?,        // Mode 0 = alpha animatable, Mode 1 = controller
) : Lambda<Any?>(1), (Any?) -> Any? {

    /** Mode 0: graphicsLayer 块：按动画值设置透明度与 Y 偏移 */
    constructor(animatable: Animatable<Float, AnimationVector1D>, scaleFactor: Float) : this(0, scaleFactor, animatable)

    /** Mode 1: 拖动数值回调：换算为偏移后相对当前位置跳转 */
    constructor(scaleFactor: Float, controller: VideoPlayerController) : this(1, scaleFactor, controller)

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                val alphaValue = (target as Animatable<Float, AnimationVector1D>).value
                graphicsLayerScope.alpha = alphaValue
                // The offset shrinks as alpha rises. With scaleFactor 20 and alpha 0.25 the layer
                // sits 15 px down, and it reaches 0 at alpha 1.
                graphicsLayerScope.translationY = scaleFactor * (1f - alphaValue)
                return Unit
            }
            else -> {
                val sliderValue = (p1 as Number).toFloat()
                // 偏移量 = sliderValue / scaleFactor * 2000，非零时在当前位置上跳转
                val targetMs = (sliderValue / scaleFactor * 2000)
                // toInt truncates toward zero. Slider 0.3 with scaleFactor 1.5 gives 400 ms, while
                // any result between -1 and 1 becomes 0 and no seek happens.
                val deltaMs = targetMs.toInt()
                if (deltaMs != 0) {
                    val controller = target as VideoPlayerController
                    controller.seekTo(controller.position.intValue + deltaMs)
                }
                return sliderValue
            }
        }
    }
}
