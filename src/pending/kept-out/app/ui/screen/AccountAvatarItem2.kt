/*
 * Renders one scrolling-list item: a pill button for changing the custom avatar. It holds shared
 * `uploading` state, which switches the label between "uploading avatar" and "change custom
 * avatar" and switches the label colour. Taps go through `ImagePickAction`, which receives the
 * launcher callback and the same state.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import app.ui2.LauncherCallback

// 自定义头像项
internal class AccountAvatarItem2(
    val uploading: MutableState<Boolean>,
    val scope: LauncherCallback
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        val label = if (readFlag(uploading)) "头像上传中..." else "更换自定义头像"
        val labelColor = if (uploading.value) ColorPalette.secondary else ColorPalette.white
        // The `scope` parameter of `invoke` shadows the constructor property, so `this.scope` is
        // needed to pass the `LauncherCallback` rather than the list item scope.
        val clickAction = ImagePickAction(this.scope, uploading, 1)
        val modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing)
        val iconContent = AccountIconLambda(uploading)
        val boxContent = ComposableLambdaSet3.lambda1
        PillButton(
            label = label,
            onClick = clickAction,
            modifier = modifier,
            iconContent = iconContent,
            boxContent = boxContent,
            labelColor = labelColor
        )
    }
}
