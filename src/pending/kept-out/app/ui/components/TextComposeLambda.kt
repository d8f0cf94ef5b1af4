/*
 * Runs one text composable again with the captured string, chosen by kind. Kinds 0, 1 and 2 each
 * select a distinct line, and any other value falls through to aboutBulletLine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.compose.announcementBulletLine
import app.ui.compose.ModifiedComposables
import app.ui.compose.aboutBulletLine

/**
 * Composable wrapper for text-only UI elements.
 */
class TextComposeLambda(
    private val text: String,
    private val changedFlags: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Unlike the sibling lambdas, each call here takes the composer first and the text last.
        // The flags passed to invoke are ignored.
        when (kind) {
            0 -> SystemTipMessage(composer, updateChangedFlags(changedFlags or 1), text)
            1 -> ModifiedComposables.textLine(composer, updateChangedFlags(changedFlags or 1), text)
            2 -> announcementBulletLine(composer, updateChangedFlags(changedFlags or 1), text)
            else -> aboutBulletLine(composer, updateChangedFlags(changedFlags or 1), text)
        }
    }
}
