/*
 * Paints a scroll position indicator in one of two shapes, chosen by canScroll: a short arc on the
 * right side of a circle, or a vertical pill bar near the right edge. Both shapes draw an outline,
 * then a track, then a thumb, in that order, so each layer paints over the one before it. The
 * drawing area is containerSize when hasContainerSize is set, else the scope size. draggedPx
 * shifts the whole indicator against the drag, and progress places the thumb: 0 at the start of
 * the track and 1 at its end.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * 绘制手表式滚动指示器
 */
fun DrawScope.drawWatchScrollIndicator(
    progress: Float,
    canScroll: Boolean,
    draggedPx: Offset,
    containerSize: Size,
    hasContainerSize: Boolean
) {
    val topGradientBottom = AppColors.indicatorTrack
    val topGradientTop = AppColors.indicatorOutline
    val tipColor = AppColors.accent
    if (canScroll) {
        // 圆形表盘：沿边缘绘制弧形指示器
        val width = if (hasContainerSize) containerSize.width else size.width
        val height = if (hasContainerSize) containerSize.height else size.height
        val centerX = width / 2.0f - draggedPx.x
        val centerY = height / 2.0f - draggedPx.y
        val inset = 4.dp.toPx()
        // At density 1, a 200 by 180 area gives a radius of 90 minus 4, so 86 px; the 1 px floor
        // keeps the radius positive when the area is tiny.
        val radius = (kotlin.math.min(width, height) / 2.0f - inset).coerceAtLeast(1.0f)

        val strokeWidth = 7.dp.toPx()
        val strokeWidth2 = 3.5.dp.toPx()

        val left = centerX - radius
        val top = centerY - radius
        val arcOffset = Offset(left, top)
        val diameter = radius * 2.0f
        val arcSize = Size(diameter, diameter)

        val startAngle = -16.0f
        // Angles run clockwise from 3 o'clock, so the track spans 16 degrees on either side of the
        // rightmost point.
        val sweepAngle = 32.0f
        // The thumb start moves from -16 at progress 0 to 6 at progress 1; with its 10-degree
        // sweep, the thumb then ends at 16, the end of the track.
        val thumbStartAngle = 22.0f.coerceAtLeast(0.0f) * progress + -16.0f

        // 绘制描边
        drawArc(
            color = topGradientTop,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = arcOffset,
            size = arcSize,
            style = Stroke(
                width = 1.5.dp.toPx() + strokeWidth,
                cap = StrokeCap.Round
            )
        )

        // 绘制轨道
        drawArc(
            color = topGradientBottom,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = arcOffset,
            size = arcSize,
            style = Stroke(
                width = strokeWidth,
                cap = StrokeCap.Round
            )
        )

        // 绘制进度滑块
        drawArc(
            color = tipColor,
            startAngle = thumbStartAngle,
            sweepAngle = 10.0f,
            useCenter = false,
            topLeft = arcOffset,
            size = arcSize,
            style = Stroke(
                width = strokeWidth2,
                cap = StrokeCap.Round
            )
        )
    } else {
        // Bar 风格指示器
        val barHeight = 7.dp.toPx()
        val barWidth = 4.dp.toPx()

        val containerWidth = if (hasContainerSize) containerSize.width else size.width
        val containerHeight = if (hasContainerSize) containerSize.height else size.height

        val indicatorX = containerWidth - draggedPx.x - barWidth - barHeight
        // At density 1, a 400 px tall area gives an 80 px track; a 200 px area would give 40,
        // which is raised to the 48 px floor.
        val trackLength = (containerHeight * 0.2f).coerceAtLeast(48.dp.toPx())
        val indicatorY = (containerHeight - draggedPx.y - trackLength) / 2.0f

        val barRadius = CornerRadius(barHeight / 2.0f)
        val strokeWidth = 1.dp.toPx()
        val outlineWidth = barHeight + strokeWidth * 2.0f

        // 绘制背景
        drawRoundRect(
            color = topGradientTop,
            topLeft = Offset(indicatorX - strokeWidth, indicatorY - strokeWidth),
            size = Size(outlineWidth, strokeWidth * 2.0f + trackLength),
            cornerRadius = CornerRadius(outlineWidth / 2.0f)
        )

        // 绘制轨道
        drawRoundRect(
            color = topGradientBottom,
            topLeft = Offset(indicatorX, indicatorY),
            size = Size(barHeight, trackLength),
            cornerRadius = barRadius
        )

        // 绘制进度滑块
        val sliderInset = 1.5.dp.toPx()
        val sliderLeftX = indicatorX + sliderInset
        val sliderWidth = barHeight - sliderInset * 2.0f
        val sliderHeight = (trackLength * 0.28f).coerceIn(10.dp.toPx(), 22.dp.toPx())
        // The thumb travels over the track length minus its own height; with an 80 px track its
        // height of 22.4 is clamped to 22, and progress 0.5 puts its top 29 px below the track
        // top.
        val sliderTopY = (trackLength - sliderHeight).coerceAtLeast(0.0f) * progress + indicatorY

        drawRoundRect(
            color = tipColor,
            topLeft = Offset(sliderLeftX, sliderTopY),
            size = Size(sliderWidth, sliderHeight),
            cornerRadius = CornerRadius(sliderWidth / 2.0f)
        )
    }
}
