/*
 * Captures a content lambda, a kind and saved change flags, and when Compose invokes it with a
 * composer, runs again the one composable that kind selects, passing that content. Kinds 0 to 8
 * each map to one screen or component. Any other value, negative ones included, falls through to
 * SettingsScreens.screen. The flags argument of invoke is ignored, and only the captured
 * changedFlags are forwarded. The file-level suppression lets this file call updateChangedFlags,
 * which the Compose runtime does not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.compose.SettingsScreens
import app.ui.compose.aboutSubScreen
import app.ui.compose.chatSettingsSubScreen
import app.ui.compose.commonSettingsSubScreen
import app.ui.compose.generalDisplaySubScreen
import app.ui.compose.keepAliveSubScreen
import app.ui.compose.notificationSettingsSubScreen
import app.ui.compose.storageBreakdownSubScreen
import app.ui.compose.GroupBubbleGalleryScreen

class ComposeRestartLambda(
    private val changedFlags: Int,
    private val kind: Int,
    private val content: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // OR-ing in 1 sets bit 0 of the changed flags, the bit Compose uses to force the call
            // to recompose, so a captured 0 becomes 1 before updateChangedFlags adjusts it.
            0 -> RetrySendButton(content, composer, updateChangedFlags(changedFlags or 1))
            1 -> GroupBubbleGalleryScreen(content, composer, updateChangedFlags(changedFlags or 1))
            2 -> aboutSubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            3 -> chatSettingsSubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            4 -> commonSettingsSubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            5 -> generalDisplaySubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            6 -> keepAliveSubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            7 -> notificationSettingsSubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            8 -> storageBreakdownSubScreen(content, composer, updateChangedFlags(changedFlags or 1))
            else -> SettingsScreens.screen(content, composer, updateChangedFlags(changedFlags or 1))
        }
    }
}
