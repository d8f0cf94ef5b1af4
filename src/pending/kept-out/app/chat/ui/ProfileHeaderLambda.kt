/*
 * Resets eight Compose state holders, two to null and six to false, and only after that asks the
 * main view model to close its overlays.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.MainActivity

internal class ProfileHeaderLambda(
    private val activity: MainActivity,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val state4: MutableState<Any?>,
    private val state5: MutableState<Any?>,
    private val state6: MutableState<Any?>,
    private val state7: MutableState<Any?>,
) : Function0<Unit> {

    override fun invoke() {
                state.value = null
                state1.value = false
                state2.value = false
                state3.value = false
                state4.value = null
                state5.value = false
                state6.value = false
                state7.value = false
                MainActivity.getMainViewModel(activity).closeOverlays()
    }
}
