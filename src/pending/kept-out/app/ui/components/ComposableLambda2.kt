/*
 * Restart callback that calls one of five composables with the stored label, selected by kind. The
 * incoming changed value is ignored. The saved changedFlags, with the lowest bit set, go through
 * updateChangedFlags instead, so each restart passes the same argument and flags as the first
 * composition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.screen.AnnouncementBulletLine
import app.ui.screen.EmojiAssetIcon
import app.ui.screen.MediaPreviewHost
import app.ui.screen.aboutBulletLine

/**
 * 重组回调：以保存的字符串参数重新调用 kind 对应的 Composable。
 */
class ComposableLambda2(
    private val label: String,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 ->
                systemTipMessage(
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    label,
                )

            1 ->
                EmojiAssetIcon(
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    label,
                )

            2 ->
                AnnouncementBulletLine(
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    label,
                )

            3 ->
                MediaPreviewHost(
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    label,
                )

            else ->
                aboutBulletLine(
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    label,
                )
        }
    }
}
