/*
 * Lays out every HISTORY_CHANGELOG entry, in list order, as a version block in a top-aligned
 * column, as a composable extension on an animated-visibility scope.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.Divider
import com.brinorex.wxkids.data.model.HISTORY_CHANGELOG

/**
 * 更新记录：分版本展示。
 */
private object ChangelogListLambda {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        Column(verticalArrangement = Arrangement.Top) {
            HISTORY_CHANGELOG.forEachIndexed { index, entry ->
                if (index > 0) {
                    // The index check puts a divider with a 9 dp top gap before each entry except
                    // the first, so three entries get two dividers.
                    Divider(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .padding(top = 9.dp),
                    )
                }
                // Every block here gets isCurrent = false, whatever its position.
                ChangelogVersionBlock(
                    entry = entry,
                    isCurrent = false,
                )
            }
        }
    }
}
