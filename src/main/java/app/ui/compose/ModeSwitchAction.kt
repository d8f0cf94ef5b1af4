/*
 * A no-argument function object with flags fixed at construction, so every invoke takes the same
 * branch. isMultiplayerCall is read only when isVoiceCall is false, so the voice branch wins if
 * both flags are set.
 */
package app.ui.compose

import app.kernel.AlitaKernel

/**
 * 切换通话模式：[isVoiceCall] 时调用 [AlitaKernel.rejectVoipCall]，
 * 否则在非 [isMultiplayerCall] 时调用 [AlitaKernel.cancelVoipCall]，最后执行 [setVideoMode]。
 */
internal class ModeSwitchAction(
    private val setVideoMode: () -> Unit,
    private val isVoiceCall: Boolean,
    private val isMultiplayerCall: Boolean
) : () -> Unit {
    override fun invoke() {
        if (isVoiceCall) {
            AlitaKernel.rejectVoipCall()
        } else if (!isMultiplayerCall) {
            AlitaKernel.cancelVoipCall()
        }
        setVideoMode()
    }
}
