package app.ui.components

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Animated host for a dialog state; the dialog is visible while the state is non-null.
 */
@Composable
fun Md3eDialogHost(
    dialogState: Any?,
    modifier: Modifier = Modifier,
    enterTransition: EnterTransition = defaultDialogEnter,
    exitTransition: ExitTransition = defaultDialogExit,
    content: @Composable (Any?) -> Unit
) {
    // Last non-null dialog state.
    val cachedState = remember { mutableStateOf<Any?>(null) }
    // Only non-null values are stored, so cachedState keeps the last dialog shown after
    // dialogState turns null.
    if (dialogState != null) {
        cachedState.value = dialogState
    }
    
    // Visibility follows dialogState, not cachedState, so clearing dialogState starts the exit.
    VisibilityHost(visible = dialogState != null) {
        MD3eDialogContent(
            dialogState = dialogState,
            modifier = modifier,
            enterTransition = enterTransition,
            exitTransition = exitTransition,
            cachedState = cachedState,
            dialogContent = content
        )
    }
}

/**
 * Returns a modifier that animates an item's entrance based on its index.
 */
@Composable
fun rememberItemEntrance(index: Int, isScrollReady: Boolean): Modifier {
    val translateYAnim = 10.dp
    
    // Starts fully shown when isScrollReady is true, hidden otherwise
    val fadeAndSlide = remember { Animatable(if (isScrollReady) 1f else 0f) }
    
    // Keyed on Unit, this runs once per entry into composition. Later changes to index or
    // isScrollReady do not restart it.
    LaunchedEffect(Unit) {
        ItemEntranceAnimation(isScrollReady, index, 260, fadeAndSlide, 280)
    }
    
    // Converted with the current density. At density 2.0, 10.dp gives 20 px.
    val translateYAnimPx = with(LocalDensity.current) { translateYAnim.toPx() }
    
    return Modifier.graphicsLayer(EntranceLayerBlock(fadeAndSlide, translateYAnimPx))
}
