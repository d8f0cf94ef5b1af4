/*
 * Stores the arguments for a settings toggle row (mode 0) or an emoji tab button (mode 1) in
 * shared untyped fields, and invoke casts them back for the matching call.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import app.kernel.functions.ValueCallback
import app.kernel.functions.VoidAction

internal class OptionLambda private constructor(
    val mode: Int,
    val label: String,
    val enabled: Boolean,
    val changedFlags: Int,
    val content: Any,
    val modifier: Any,
) {
    /**
     * In this mode, content holds the leading content and the modifier field holds the change
     * callback, which invoke casts unchecked to a Boolean callback.
     */
    constructor(
        label: String, content: ComposableLambda, enabled: Boolean, onChange: ValueCallback<*>, changedFlags: Int,
    ) : this(0, label, enabled, changedFlags, content, onChange)

    /**
     * In this mode, content holds the click action and modifier holds the real Modifier.
     */
    constructor(
        label: String, enabled: Boolean, onClick: VoidAction, modifier: Modifier, changedFlags: Int,
    ) : this(1, label, enabled, changedFlags, onClick, modifier)

    /** Renders the settings toggle row. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> SettingToggleRow(
                text = label,
                leadingContent = content as ComposableLambda,
                enabled = enabled,
                onValueChange = modifier as ValueCallback<Boolean>,
            )
            else -> EmojiTabButton(
                text = label,
                enabled = enabled,
                onClick = content as VoidAction,
                modifier = modifier as Modifier,
            )
        }
    }
}
