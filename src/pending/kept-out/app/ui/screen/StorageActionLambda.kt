/*
 * Turns startTranscription into a no-argument callback. It holds the five boolean states and the
 * counter, and passes them through unchanged each time it is invoked.
 */
package app.ui.screen

internal class StorageActionLambda(
    private val firstState: androidx.compose.runtime.MutableState<Boolean>,
    private val secondState: androidx.compose.runtime.MutableState<Boolean>,
    private val thirdState: androidx.compose.runtime.MutableState<Boolean>,
    private val fourthState: androidx.compose.runtime.MutableState<Boolean>,
    private val counter: androidx.compose.runtime.MutableIntState,
    private val fifthState: androidx.compose.runtime.MutableState<Boolean>,
    private val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        // A variant of 0 and any other value reach the identical call with the same arguments in
        // the same order.
        when (variant) {
            0 -> { startTranscription(firstState, secondState, thirdState, fourthState, counter, fifthState) }
            else -> { startTranscription(firstState, secondState, thirdState, fourthState, counter, fifthState) }
        }
    }
}
