package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.CornerShapes

/** Shapes of the Compose screens; the rounded ones follow the compact layout like [CornerShapes]. */
object AppShapes {
    val card: Shape get() = CornerShapes.cornerShapeMedium
    fun card(): Shape = CornerShapes.cornerShapeMedium
    val dialog: Shape get() = CornerShapes.cornerShapeMedium
    fun dialog(): Shape = CornerShapes.cornerShapeMedium
    fun sheet(): Shape = CornerShapes.cornerShapeMedium
    val button: Shape = CornerShapes.circleShape
    val pill: Shape = CornerShapes.circleShape
    val pillShape: Shape = CornerShapes.circleShape
    val small: Shape get() = CornerShapes.cornerShapeSmall
    val cornerShapeSmall: Shape get() = CornerShapes.cornerShapeSmall
    val rounded: Shape get() = CornerShapes.cornerShapeSmall
    val cell: Shape = RoundedCornerShape(10.dp)
    val cellShape: Shape = RoundedCornerShape(10.dp)
}

object ShapeDefaults {
    val rounded: Shape get() = CornerShapes.cornerShapeSmall
    val buttonShape: Shape = CornerShapes.circleShape
}

/** Emoji page tiles. */
val TileShape: Shape = RoundedCornerShape(10.dp)
val TileBackgroundColor = AppColors.surface
val PlaceholderTextColor = AppColors.textMuted
val PlaceholderFontSize = app.theme.FontSizes.labelSize
val DeleteButtonShape: Shape = CornerShapes.circleShape
val DeleteButtonColor = AppColors.errorText
val DeleteTextColor = AppColors.onPrimary
val DeleteFontSize = app.theme.FontSizes.labelSize
