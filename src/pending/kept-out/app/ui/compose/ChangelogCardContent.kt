/*
 * Renders the body of a changelog card inside a column: a title row, the current version's block,
 * a tappable pill that toggles the history, and an animated history section. The expanded flag and
 * the chevron angle live in state objects passed in from outside. A tap flips the shared
 * MutableState, which recomposes the pill label and drives AnimatedVisibility. The chevron reads
 * its rotation from a State the caller animates.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.ui.components.EaseSpecs
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.AppTextSizes
import com.brinorex.wxkids.data.model.CURRENT_CHANGELOG
import com.brinorex.wxkids.data.model.HISTORY_CHANGELOG

class ChangelogCardContent(
    private val isExpanded: MutableState<Boolean>,
    private val chevronRotation: State<Float>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Reading the value here subscribes this composable to the flag, so each toggle recomposes
        // it. The pill label and the visibility animation both use this one snapshot.
        val expanded = isExpanded.value
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconComposables.ChangelogIcon(
                modifier = Modifier.size(14.dp),
                color = AppColors.Accent,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "更新日志",
                color = Color.White,
                fontSize = AppTextSizes.Title,
                fontWeight = FontWeight.Bold,
            )
        }
        // The current version is always shown, whatever the expanded flag says.
        changelogVersionBlock(
            entry = CURRENT_CHANGELOG,
            isCurrentVersion = true,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Tapping the history row toggles the expanded state
        val onToggle = remember { { isExpanded.value = !isExpanded.value } }
        // The clip comes before the background so the chip fill is rounded. The padding comes
        // after tapClickable, so the whole chip, padding included, responds to taps.
        Row(
            modifier = IconComposables.tapClickable(
                Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .background(AppColors.ChipBackground),
                null,
                onToggle,
                3,
            )
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "历史更新日志",
                color = Color.White,
                fontSize = AppTextSizes.Body,
                fontWeight = FontWeight.Medium,
            )
            // The weighted spacer takes the free width and pushes the count label and chevron to
            // the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // When collapsed, this shows the history size; for example, 4 history entries show "4
            // 个版本".
            Text(
                text = if (expanded) "收起" else "${HISTORY_CHANGELOG.size} 个版本",
                color = AppColors.Muted,
                fontSize = AppTextSizes.Caption,
            )
            Spacer(modifier = Modifier.width(4.dp))
            IconComposables.ChevronIcon(
                modifier = Modifier
                    .size(9.dp)
                    .rotate(chevronRotation.value),
                color = AppColors.Muted,
            )
        }

        // Expanding takes 220 ms from the top, with a 140 ms fade. Collapsing is faster: a 140 ms
        // shrink and a 120 ms fade. The history body comes from SettingsLambdas.historyChangelog.
        scope.AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(animationSpec = tween(durationMillis = 220, easing = EaseSpecs.Standard), expandFrom = Alignment.Top) + fadeIn(animationSpec = tween(durationMillis = 140)),
            exit = shrinkVertically(animationSpec = tween(durationMillis = 140), shrinkTowards = Alignment.Top) + fadeOut(animationSpec = tween(durationMillis = 120)),
            content = SettingsLambdas.historyChangelog,
        )
    }
}
