/*
 * A lifecycle observer re-reads the keep-alive status each time its owner resumes and writes it
 * into a Compose state, so anything reading that state recomposes with the fresh value.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.util.AppHelpers

class ResumeRefreshObserver(
    private val context: Context,
    private val snapshotState: MutableState<Any?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            snapshotState.value = AppHelpers.getKeepAliveStatus(context)
        }
    }
}
