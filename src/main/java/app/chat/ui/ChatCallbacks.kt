/*
 * Runs one of two callbacks chosen by the kind code. Kind 0 sends a pat through the kernel and
 * shows a toast on the activity. Any other kind clears a state holder and passes both strings on
 * to a wrapped two-argument function. The target and state change type with the kind, so each must
 * match its kind or the casts throw.
 */
package app.chat.ui

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import app.kernel.AlitaKernel

internal class ChatCallbacks(
    private val target: Any?,
    private val state: Any?,
    private val kind: Int,
) : Function2<@ParameterName(name = "param0") Any?, @ParameterName(name = "param1") Any?, Unit> {

    override fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                var pattedUsername = arg1 as String
                val patSelf = arg2 as Boolean
                val toUser = (target as ActiveChat).username
                // When patSelf is true, the current user is patted instead of the name passed in.
                if (patSelf) {
                    pattedUsername = AlitaKernel.currentUser.username
                }
                // The kernel result counts as success only above zero, so zero or a negative value
                // picks the failure toast.
                val ok = AlitaKernel.sendPat(1, toUser, pattedUsername, "") > 0L
                Toast.makeText(
                    state as MainActivity,
                    if (ok) "\u6b63\u5728\u62cd\u4e00\u62cd\u2026" else "\u62cd\u4e00\u62cd\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // The state is set to null before the target runs, so the target already sees it
                // cleared.
                val name = arg1 as String
                val display = arg2 as String
                (state as MutableState<Any?>).value = null
                (target as Function2<String?, String?, Unit>).invoke(name, display)
            }
        }
    }
}
