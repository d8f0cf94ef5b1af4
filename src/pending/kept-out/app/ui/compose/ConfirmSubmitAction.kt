/*
 * Handles a confirm click in a fixed order: stop voice playback, clear one Boolean state, pass the
 * current text and index to the submit callback, then close.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.chat.ui.TextSubmitLambda
import app.data.repo.VoiceManager

/**
 * 确认提交操作 — 提交文本与序号后关闭
 */
class ConfirmSubmitAction(private val onSubmit: TextSubmitLambda, private val onDismiss: () -> Unit, private val stateA: MutableState<Boolean>, private val textState: MutableState<String>, private val indexState: MutableIntState, private val mode: Int) : Function0<Unit> {
    override fun invoke() { when (mode) {
        // The values are read when clicked, so the latest text and index are submitted before
        // onDismiss runs.
        0 -> { VoiceManager.stop(); setFalse(stateA); onSubmit(textState.value, indexState.intValue); onDismiss() }
        else -> { VoiceManager.stop(); setFalse(stateA); onSubmit(textState.value, indexState.intValue); onDismiss() }
    } }
}
