/*
 * Runs one of several zero-argument UI actions chosen by kind, reading its inputs from the untyped
 * first, second, third and state slots; each kind needs those slots filled with the types it casts
 * to. Kind 0 resolves a horizontal swipe, and kind 1 deletes a message and reports the outcome in
 * a toast. Kind 2 hands four states to syncState. Kind 3 pings Shizuku, stores the ping result and
 * NotificationHelper.hasPermission, and may request permission. Any other kind clears isActive and
 * calls resetInput.
 */
package app.ui.compose

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.data.repo.NotificationHelper
import com.brinorex.wxkids.data.model.ChatMessage
import kotlin.jvm.internal.Lambda
import rikka.shizuku.Shizuku

@Suppress("UNCHECKED_CAST")
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val state: MutableState<*>,
    private val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val swipeOffset = state as MutableFloatState
                val onNewChat = second as (() -> Unit)?

                when {
                    // A value over 35 runs first; a value below -45 runs second, or third when
                    // second is null. For example, 40 calls first, -50 calls second, and -20 calls
                    // nothing.
                    swipeOffset.floatValue > 35f -> (first as () -> Unit)()
                    swipeOffset.floatValue < -45f -> (onNewChat ?: third as () -> Unit).invoke()
                }

                // 手势结束统一复位偏移。
                swipeOffset.floatValue = 0f
            }

            1 -> {
                val presses = state as MutableState<Any?>
                val onDeleteMessage = first as ((ChatMessage) -> Boolean)?
                val context = third as Context

                // Cleared before the delete runs, so it stays cleared even when the delete fails.
                presses.value = null

                // A null callback counts as a failure and shows the retry toast.
                val deleteSuccess = onDeleteMessage?.invoke(second as ChatMessage) ?: false
                val messageRes = if (deleteSuccess) {
                    "已删除本地消息"
                } else {
                    "删除失败，请重试"
                }
                Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val isPressed = first as MutableState<Any?>
                val interactionSource = second as MutableState<Any?>
                val isEmpty = third as MutableState<Any?>
                val isEmptyFlow = state as MutableState<Any?>
                syncState(isPressed, interactionSource, isEmpty, isEmptyFlow)
            }
            3 -> {
                val context = first as Context
                val activity = second as Activity?
                val isPressed = third as MutableState<Any?>
                val isEmpty = state as MutableState<Any?>

                // Any Throwable from the binder ping counts as no service.
                val shizukuInstalled = try {
                    Shizuku.pingBinder()
                } catch (e: Throwable) {
                    false
                }

                isPressed.value = shizukuInstalled
                isEmpty.value = NotificationHelper.hasPermission()

                val message = when {
                    !shizukuInstalled -> "未检测到 Shizuku 服务"

                    isEmpty.value as Boolean -> "Shizuku 权限已授权"
                    activity != null -> {
                        // Pings again before asking, and only requests when hasPermission is still
                        // false. Request code 1441 is passed as is.
                        val canRequest = try {
                            Shizuku.pingBinder()
                        } catch (e: Throwable) {
                            false
                        }
                        if (canRequest) {
                            try {
                                if (!NotificationHelper.hasPermission()) {
                                    Shizuku.requestPermission(1441)
                                }
                                "已发起授权申请"
                            } catch (e: Throwable) {
                                "无法发起授权申请"
                            }
                        } else {
                            "无法发起授权申请"
                        }
                    }
                    else -> "无法发起授权申请"
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val isActive = first as MutableState<Any?>
                val focusManager = second as FocusRequester
                val isPressed = third as MutableState<Any?>

                isActive.value = false
                resetInput(focusManager, isPressed, state as MutableState<Any?>)
            }
        }
    }
}
