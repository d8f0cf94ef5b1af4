/*
 * Renders the body of a changelog card inside a caller's column. It draws a title row, then the
 * current release block, then a tappable pill that toggles a list of earlier releases. The caller
 * owns both the expand flag and the arrow angle and passes them in as Compose state. This class
 * flips the flag and reads the rotation as given; nothing here links the rotation to the flag. The
 * class is itself the composable lambda, so an instance can fill any ColumnScope content slot.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text

import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.MotionSpecs
import app.ui.components.VectorIcons

import com.brinorex.wxkids.data.model.CURRENT_CHANGELOG
import com.brinorex.wxkids.data.model.HISTORY_CHANGELOG

/**
 * Holding State objects rather than plain values means the reads of expanded.value and
 * arrowRotation.value inside invoke subscribe this composition to later changes.
 */
class ChangelogCardContent(
    private val expanded: MutableState<Boolean>,
    private val arrowRotation: State<Float>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // With the column scope as receiver, the Row, Spacer and AnimatedVisibility below become
        // successive children of the caller's column, and the ColumnScope variant of
        // AnimatedVisibility is the one used.
        columnScope.run {
            Row(verticalAlignment = Alignment.CenterVertically) {
                VectorIcons.infoVectorIcon(tint = ColorPalette.primary, modifier = Modifier.size(14.dp))
                Spacer(Modifier.width(6.dp))
                Text(
                    "更新日志",
                    color = Color.White,
                    fontSize = FontSizes.tinySize,
                    fontWeight = FontWeight.Bold,
                )
            }

            ChangelogVersionBlock(CURRENT_CHANGELOG, true)

            Spacer(Modifier.height(10.dp))

            // The click handler is attached before padding, so the whole clipped pill, including
            // its 10 dp by 8 dp inner padding, responds to taps. Each tap inverts expanded, which
            // swaps the trailing label and shows or hides the list below.
            Row(
                modifier = VectorIcons.pressScaleClickable(
                    Modifier
                        .fillMaxWidth()
                        .clip(CircleShape)
                        .background(ColorPalette.onPrimary)
                ) { expanded.value = !expanded.value }
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("历史更新日志", color = Color.White, fontSize = FontSizes.labelSize, fontWeight = FontWeight.Medium)
                // Weight 1f takes all leftover width, which pushes the label and chevron to the
                // row's right edge.
                Spacer(Modifier.weight(1f))
                // When collapsed, this shows the number of history entries, for example 3 entries
                // gives "3 个版本". When expanded, it shows the collapse label instead.
                Text(
                    text = if (expanded.value) "收起" else "${HISTORY_CHANGELOG.size} 个版本",
                    color = ColorPalette.secondary, fontSize = FontSizes.captionSize,
                )
                Spacer(Modifier.width(4.dp))
                VectorIcons.chevronRightVectorIcon(tint = ColorPalette.secondary, modifier = Modifier.size(9.dp).rotate(arrowRotation.value))
            }

            // Entering grows from the top over 220 ms with the emphasized easing while fading in
            // over 140 ms. Exiting is quicker: it shrinks toward the top in 140 ms and fades out
            // in 120 ms.
            AnimatedVisibility(
                visible = expanded.value,
                enter = expandVertically(
                    animationSpec = tween(220, easing = MotionSpecs.EmphasizedEasing),
                    expandFrom = Alignment.Top,
                ) + fadeIn(animationSpec = tween(140)),
                exit = shrinkVertically(
                    animationSpec = tween(140),
                    shrinkTowards = Alignment.Top,
                ) + fadeOut(animationSpec = tween(120)),
            ) {
                Column(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                    // Every history entry gets false as the second argument, unlike the current
                    // entry above, and all entries are composed at once rather than lazily.
                    HISTORY_CHANGELOG.forEach { ChangelogVersionBlock(it, false) }
                }
            }
        }
    }
}
