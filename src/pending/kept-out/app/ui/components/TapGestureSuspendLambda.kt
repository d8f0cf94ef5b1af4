/*
 * Runs tap detection with only onLongPress set, using an ActionLambda2 built from kind 1 and
 * onTap.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 检测点击手势，长按回调由 [onTap] 包装而成。
 */
internal suspend fun PointerInputScope.detectTaps(onTap: () -> Unit) {
    detectTapGestures(onLongPress = ActionLambda2(1, onTap))
}
