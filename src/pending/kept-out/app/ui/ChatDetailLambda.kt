/*
 * Implements a three-argument function that ignores its arguments and, by selector, shows an image
 * preview, a video player or the pinned-chat toggle, each reading text and the shared state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.ui.components.WatchVideoPlayer
import app.ui.screen.DialogStyles
import app.ui.screen.ImagePreviewScreen
import app.ui.screen.SettingToggleRow
import app.voice.UiActionLambda

/**
 * 按 [selector] 分派的多用途 lambda。
 */
class ChatDetailLambda private constructor(
    val selector: Int,
    val text: String?,
    val state: MutableState<Any?>,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Fixes selector to 2, so every invocation reaches the toggle branch, which needs state to
     * hold a Boolean.
     */
    constructor(state: MutableState<Any?>, text: String?) : this(2, text, state)

    /**
     * Any selector other than 0 or 1 also falls to the toggle.
     */
    constructor(text: String?, state: MutableState<Any?>, selector: Int) : this(selector, text, state)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (selector) {
            // A null text shows nothing here and in branch 1.
            0 -> text?.let {
                ImagePreviewScreen(
                    path = it,
                    onClose = IdLambda(state, 29),
                )
            } // 显示 ImagePreviewScreen。
            1 -> text?.let {
                WatchVideoPlayer(
                    path = it,
                    onClose = ActionWrapper(state, 0),
                )
            } // 显示 WatchVideoPlayer。
            else -> SettingToggleRow(
                title = "置顶聊天",
                icon = DialogStyles.toggleIcon,
                checked = state.value as Boolean,
                onCheckedChange = UiActionLambda(text, state, 4),
            ) // 显示置顶聊天开关。
        }
    }

}
