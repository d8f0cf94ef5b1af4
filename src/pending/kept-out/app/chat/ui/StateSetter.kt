/*
 * Adapts Compose callbacks into writes to a single MutableState, with kind deciding how the
 * argument is converted before it is stored. Most kinds store the argument as it is or after a
 * cast. Others derive a value, such as a ProfileTarget from a member, a Size from an IntSize, a
 * trimmed string, a focus flag or a window position. Kind 11 instead registers a kernel listener
 * and returns an object wrapping it, and the last kinds only ever set true. Casts are unchecked,
 * so a wrong argument type throws ClassCastException.
 */
package app.chat.ui

import app.ui.compose.ViewModelBinding
import app.ui.compose.SettingsPage
import app.kernel.AlitaKernel
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import com.brinorex.wxkids.data.model.ChatMemberItem

/**
 * 状态更新垫片类
 *
 * 按 kind 把回调参数写入同一个状态
 */
class StateSetter(
    val state: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 to 3 and 5 store the argument with no cast, so any value, including null, is
            // accepted.
            0 -> { state.value = p1; return Unit }
            1 -> { state.value = p1; return Unit }
            2 -> { state.value = p1; return Unit }
            3 -> { state.value = p1; return Unit }
            4 -> {
                val member = p1 as ChatMemberItem
                state.value = ProfileTarget(member.username, member.title)
                return Unit
            }
            5 -> { state.value = p1; return Unit }
            // Any Number is accepted; for example, an Int 3 is stored as 3.0f.
            6 -> { state.value = (p1 as Number).toFloat(); return Unit }
            7 -> { state.value = p1 as Bitmap?; return Unit }
            8 -> { state.value = p1 as String?; return Unit }
            // Unlike kind 8, a null argument throws here.
            9 -> { state.value = p1 as String; return Unit }
            10 -> {
                val ready = p1 as Boolean
                state.value = ready
                return Unit
            }
            11 -> {
                // 注册内核监听
                val listener = ViewModelBinding(state, 0)
                AlitaKernel.addListener(listener)
                // Each call adds a new ViewModelBinding listener and returns it wrapped in a
                // SendRetryState with kind 5, instead of Unit; the argument is not used.
                return SendRetryState(listener, 5)
            }
            12 -> {
                val filterStr = p1 as String
                state.value = filterStr
                return Unit
            }
            13 -> {
                val filterStr = p1 as String
                state.value = filterStr
                return Unit
            }
            14 -> {
                val size = p1 as IntSize
                state.value = Size(size.width.toFloat(), size.height.toFloat())
                return Unit
            }
            15 -> {
                state.value = (p1 as String).trim()
                return Unit
            }
            16 -> {
                state.value = (p1 as String).trim()
                return Unit
            }
            17 -> {
                state.value = false
                return Unit
            }
            18 -> {
                state.value = p1 as SettingsPage
                return Unit
            }
            19 -> {
                val coord = p1 as LayoutCoordinates
                state.value = coord.positionInWindow()
                return Unit
            }
            20 -> {
                // 仅在尺寸或行数变化时更新
                val current = p1 as TextLayoutResult
                val previous = state.value as TextLayoutResult?
                if (previous == null || previous.size != current.size || previous.lineCount != current.lineCount) {
                    state.value = current
                }
                return Unit
            }
            21 -> {
                val focusState = p1 as FocusState
                state.value = focusState.isFocused
                return Unit
            }
            22 -> {
                val tfv = p1 as TextFieldValue
                state.value = tfv
                return Unit
            }
            23 -> {
                // 在光标处插入文本，并把光标移到插入内容之后
                val text = p1 as String
                val current = state.value as TextFieldValue
                // Text is inserted at the selection end, clamped to the text length, and any
                // selected range is kept rather than replaced. For example, "ab" with the cursor
                // at 1 and input "X" gives "aXb" with the cursor at 2. The state must already hold
                // a TextFieldValue.
                val start = current.selection.end.coerceIn(0, current.text.length)
                val before = current.text.substring(0, start)
                val after = current.text.substring(start)
                val insertedText = before + text + after
                val cursorPos = start + text.length
                // Passing null as the composition drops any composing region.
                state.value = TextFieldValue(insertedText, TextRange(cursorPos), null)
                return Unit
            }
            24 -> {
                val loginModeTab = p1 as String
                state.value = loginModeTab
                return Unit
            }
            25 -> {
                // A false argument is ignored, so once true the state stays true through this
                // setter.
                if (p1 as Boolean) state.value = true
                return Unit
            }
            else -> {
                // Every kind above 25 lands here. Each true argument calls AlitaKernel.onConfirmed
                // again, and false does nothing.
                if (p1 as Boolean) {
                    state.value = true
                    AlitaKernel.onConfirmed()
                }
                return Unit
            }
        }
    }
}
