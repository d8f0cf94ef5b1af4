package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import app.kernel.AlitaKernel
import app.ui.screen.EmojiListListener
import app.util.MathUtils
import androidx.compose.runtime.DisposableEffectResult

/**
 * Writes [value] into [state] in the way chosen by [action].
 * Action 10 is a disposable effect and returns its result; all other actions return [Unit].
 */
fun ChatStateSetter(value: Any?, state: MutableState<Any?>, action: Int): Any {
    when (action) {
        0, 1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 17, 20, 22 -> state.value = value
        // Taking Number lets Int or Double inputs be stored as Float.
        5 -> state.value = (value as Number).toFloat()
        10 -> {
            // the listener stays registered while the effect is active
            val listener = EmojiListListener(state as MutableState<List<*>>)
            AlitaKernel.addListener(listener)
            return object : DisposableEffectResult { override fun dispose() = AlitaKernel.removeListener(listener) }
        }
        13 -> {
            val size = value as IntSize
            // e.g. IntSize(1080, 200) becomes Size(1080f, 200f).
            state.value = Size(size.width.toFloat(), size.height.toFloat())
        }
        14, 15 -> state.value = (value as String).trim()
        16 -> state.value = false
        18 -> {
            val result = value as TextLayoutResult
            val current = state.value as TextLayoutResult?
            // only store a new layout when its size or line count changed
            if (current == null || current.size != result.size || current.lineCount != result.lineCount) {
                state.value = result
            }
        }
        19 -> state.value = (value as FocusState).isFocused
        21 -> {
            // inserts the token at the cursor and moves the cursor behind it
            val token = value as String
            val tf = state.value as TextFieldValue
            // Clamping keeps substring in range. With "abc", cursor 1 and token "@x", the result
            // is "a@xbc" with the cursor at 3.
            val start = MathUtils.clamp(tf.selection.end, 0, tf.text.length)
            val before = tf.text.substring(0, start)
            val afterRaw = tf.text.substring(start)
            val inserted = before + token + afterRaw
            val newSelection = token.length + start
            val newTf = TextFieldValue(inserted, TextRange(newSelection))
            state.value = newTf
        }
        else -> {
            // False changes nothing and accepts no call.
            if (value as Boolean) {
                state.value = true
                AlitaKernel.acceptCall()
            }
        }
    }
    return Unit
}
