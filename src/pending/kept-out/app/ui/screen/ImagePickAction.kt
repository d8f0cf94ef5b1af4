package app.ui.screen

import androidx.compose.runtime.MutableState
import app.ui2.LauncherCallback
import kotlin.jvm.internal.Lambda

internal class ImagePickAction(
    private val launcher: LauncherCallback,
    private val state: MutableState<Boolean>,
    private val mode: Int,
) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // While isInProgress(state) is true, a repeated click is ignored instead of
                // starting a second pick.
                if (!isInProgress(state)) {
                    launcher.onResult("image/*")
                }
            }
            else -> {
                if (!isInProgress(state)) {
                    launcher.onResult("image/*")
                }
            }
        }
    }
}
