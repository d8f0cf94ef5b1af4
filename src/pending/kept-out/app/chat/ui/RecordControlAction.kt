/*
 * Runs one recording-screen action, picked by kind, against two Compose states whose contents
 * depend on the kind. In the default branch the first state holds the output file path and the
 * second whether recording is running; in the others they hold flags or text. Kinds 0 to 8 reset
 * or set these states, cancel recording or remove the overlay, and the default toggles recording
 * through VoiceManager.
 */
package app.chat.ui

import android.view.WindowManager
import androidx.compose.runtime.MutableState
import app.core.AppUtils
import app.data.repo.VoiceManager
import app.ui.compose.StateSetterAction
import app.ui.compose.setFlag

class RecordControlAction(
    private val isRecordingFlag: MutableState<Any?>,
    private val statusText: MutableState<Any?>,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
        8 -> {
            VoiceManager.cancelRecording()
            setFlag(isRecordingFlag, false)
            // After cancelling, the status text tells the user the recording was cancelled and can
            // be made again.
            statusText.value = "已取消录音，可重新录制"
        }
        7 -> {
            // Kinds 5 to 7 require the first state to hold a Boolean, and they act only while it
            // is false.
            if (!(isRecordingFlag.value as Boolean)) {
               statusText.value = null
            }
        }
        6 -> {
            if (!(isRecordingFlag.value as Boolean)) {
               statusText.value = true
            }
        }
        5 -> {
            if (!(isRecordingFlag.value as Boolean)) {
               statusText.value = null
            }
        }
        4 -> {
            isRecordingFlag.value = null
            statusText.value = ""
        }
        3 -> {
            isRecordingFlag.value = null
            statusText.value = false
            // Remove the floating overlay view if one is attached
            val existing = AppUtils.overlayLayout
            if (existing != null) {
                // The shared field is cleared before removeView, so it ends up null even if
                // removal throws; that exception is dropped.
                AppUtils.overlayLayout = null
                try {
                    val wm = existing.context.getSystemService("window") as WindowManager
                    wm.removeView(existing)
                } catch (_: Throwable) {
                }
            }
        }
        2 -> {
            MainScreenContent.setActiveFlag(isRecordingFlag, false)
            statusText.value = null
        }
        1 -> {
            isRecordingFlag.value = null
            MainScreenContent.setActiveFlag(statusText, true)
        }
        0 -> {
            MainScreenContent.setActiveFlag(isRecordingFlag, false)
            statusText.value = null
        }
        else -> {
            // A blank path does nothing. Otherwise true stops recording, and false starts
            // recording into that file, passing StateSetterAction(statusText, 17) as the callback.
            val file = isRecordingFlag.value as String
            if (!file.isBlank()) {
                if (statusText.value as Boolean) {
                    VoiceManager.stopRecording()
                    statusText.value = false
                } else {
                    statusText.value = true
                    VoiceManager.startRecording(file, -1, StateSetterAction(statusText, 17))
                }
            }
        }
    }
}
}
