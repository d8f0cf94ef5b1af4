package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.voice.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the work off the main thread, then clears the submitting and input state
 * and shows the result message as a toast.
 */
class ResultToastCoroutine(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val inputText: MutableState<String?>,
    private val submitting: MutableState<Boolean?>,
) {
    suspend fun run() {
        val callback = ResultCallback(this.coroutineScope, this.inputText, 9)
        // The blocking export runs on IO. The state writes and the toast below run after it
        // returns, back on the calling coroutine's dispatcher.
        val result = withContext(Dispatchers.IO) { exportLogs(this.context, callback) }
        // If exportLogs throws, these lines are skipped and both states keep their values.
        this.submitting.value = false
        this.inputText.value = ""
        Toast.makeText(this.context, result.message, Toast.LENGTH_LONG).show()
    }
}
