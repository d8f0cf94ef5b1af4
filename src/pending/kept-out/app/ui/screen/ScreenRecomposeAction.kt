/*
 * Holds every argument of a VoiceReplyScreen call so it can be replayed with a given composer; the
 * incoming changedFlags are ignored, and the stored changed value with its lowest bit set passes
 * through updateChangedFlags instead. The file-level suppression lets it call Compose members that
 * are otherwise not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester

/**
 * Restarts [VoiceReplyScreen.VoiceReplyScreen] with the same arguments on recomposition.
 */
class ScreenRecomposeAction(
    val config: VoiceReplyScreenConfig,
    val title: String,
    val subtitle: String,
    val mode: Int,
    val focusRequester: FocusRequester,
    val onTextChange: (Any?) -> Any?,
    val voiceInput: VoiceInputAction,
    val onSend: () -> Any?,
    val onCancel: () -> Any?,
    val screenAction: ScreenActionLambda,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = updateChangedFlags(changed or 1)
        VoiceReplyScreen.VoiceReplyScreen(
            config, title, subtitle, mode, focusRequester, onTextChange,
            voiceInput, onSend, onCancel, screenAction, composer, flags,
        )
    }
}
