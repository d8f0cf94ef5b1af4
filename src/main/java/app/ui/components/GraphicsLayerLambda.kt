/*
 * Wraps a State as a single-argument function whose behavior is fixed by kind at construction.
 * Kinds 0 and 1 scale a GraphicsLayerScope on both axes, kind 3 passes a scroll delta to a
 * function held in the state, and any other kind sets alpha. The state is read on every
 * invocation, so each call applies the latest value.
 */
package app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * 按 kind 处理：0/1 用 state 的值缩放 graphicsLayer，2 及其他设置透明度，
 * 3 把滚动增量交给 state 中保存的函数并返回其结果。
 */
class GraphicsLayerLambda(
    private val state: State<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Layer branches return Unit, and only kind 3 returns the Float from the stored function. A
     * state value of the wrong type makes the cast throw.
     */
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                graphicsLayerScope.scaleX = (state.value as Number).toFloat()
                graphicsLayerScope.scaleY = (state.value as Number).toFloat()
                Unit
            }
            1 -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                graphicsLayerScope.scaleX = (state.value as Number).toFloat()
                graphicsLayerScope.scaleY = (state.value as Number).toFloat()
                Unit
            }
            2 -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                graphicsLayerScope.alpha = (state.value as Number).toFloat()
                Unit
            }
            3 -> {
                // Any Number is accepted, so an Int 12 arrives at the stored function as 12f.
                val deltaPx = (value as Number).toFloat()
                @Suppress("UNCHECKED_CAST")
                (state.value as (Float) -> Any?).invoke(deltaPx) as Float
            }
            else -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                graphicsLayerScope.alpha = (state.value as Number).toFloat()
                Unit
            }
        }
    }
}
