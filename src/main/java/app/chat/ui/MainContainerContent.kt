/*
 * Two-argument callbacks that take a success Boolean and a message String, with a mode that
 * decides how the outcome lands in Compose state, plus a composable that wires account-detail
 * callbacks into AccountDetailScreen. Mode 0 finishes the red packet receive started by
 * RedPacketLambda. Mode 1 shows a toast and stores a String on success, and mode 2 shows a toast
 * and bumps an int counter.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.compose.AccountDetailScreen
import app.ui.compose.ResetStateCallback
import com.brinorex.wxkids.data.model.UserInfo

/**
 * payload and counter are typed per mode and cast in invoke. o must be a Boolean and o1 a String.
 */
class MainContainerContent private constructor(
    private val mode: Int,
    private val busy: MutableState<Any?>,
    private val payload: Any?,
    private val counter: Any?,
) : (Any?, Any?) -> Unit {
    constructor(
        busy: MutableState<Any?>,
        payload: MutableState<Any?>,
        counter: MutableState<Any?>,
    ) : this(0, busy, payload, counter)

    constructor(
        context: Context,
        busy: MutableState<Any?>,
        counter: MutableIntState,
    ) : this(2, busy, context, counter)

    constructor(
        payload: Any?,
        counter: Any?,
        busy: MutableState<Any?>,
        mode: Int,
    ) : this(mode, busy, payload, counter)

    override fun invoke(o: Any?, o1: Any?) {
        when (mode) {
            0 -> {
                val booleanValue = o as Boolean
                val s = o1 as String
                // Mode 0 clears the busy flag and stores the success flag in payload. It then
                // writes a status text into counter: a fixed success text, a fixed retry text when
                // the failure message is blank, or else the message itself.
                busy.value = false
                (payload as MutableState<Any?>).value = booleanValue
                (counter as MutableState<Any?>).value = if (booleanValue) "已领取，金额可在手机上查看" else if (s.isBlank()) "领取失败，请稍后重试" else s
            }
            1 -> {
                val booleanValue = o as Boolean
                val s = o1 as String
                Toast.makeText(payload as Context, s, 0).show()
                if (booleanValue) {
                    // Mode 1 leaves busy untouched on failure, and on success replaces it with the
                    // String held in counter.
                    busy.value = counter as String
                }
            }
            2 -> {
                val booleanValue = o as Boolean
                val s = o1 as String
                busy.value = false
                Toast.makeText(payload as Context, s, 0).show()
                if (booleanValue) {
                    val intState = counter as MutableIntState
                    // The counter is bumped only on success, for example from 2 to 3.
                    intState.intValue += 1
                }
            }
        }
    }
}

@Composable
fun AccountDetailContent(
    payload: UserInfo,
    counter: Function2<*, *, *>,
    busy: MutableState<Any?>,
) {
    // remember has no key here, so the callback keeps the busy state from the first composition
    // even if a different one is passed later. chatCallbacks, by contrast, is rebuilt whenever
    // counter changes.
    val resetAction = remember { ResetStateCallback(busy, 24) }
    val chatCallbacks = remember(counter) {
        ChatCallbacks(counter, busy, 2)
    }
    AccountDetailScreen(payload, resetAction, chatCallbacks)
}
