// SavedStateHandlesVM is internal to lifecycle-viewmodel-savedstate.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.enableSavedStateHandles
import androidx.activity.compose.ManagedActivityResultLauncher
import app.voice.VoiceTranscriber
import com.brinorex.wxkids.data.model.ChatMessage
import kotlin.jvm.internal.Ref

/**
 * 按 kind 分派的无参回调，操作构造时传入的 [target]。
 */
class DeferredActionLambda(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Kind 0 writes 0f into the shared float reference, so every holder of the same Ref
            // sees the reset.
            0 -> {
                (target as Ref.FloatRef).element = 0f
                Unit
            }

            1 -> {
                val message = target as ChatMessage
                // Requests transcription using the message's msgId, imagePath and
                // voiceDurationSec, with the last argument always true.
                VoiceTranscriber.requestTranscription(
                    message.msgId,
                    message.imagePath,
                    message.voiceDurationSec,
                    true,
                )
                Unit
            }

            2 -> {
                (target as ManagedActivityResultLauncher<String, *>).launch("*/*")
                Unit
            }

            // Unlike the other action kinds, this one returns a value: the list's size.
            3 -> {
                (target as List<*>).size
            }

            4 -> {
                // The cast only checks the type; the extras are not read when the
                // SavedStateHandlesVM is built.
                target as CreationExtras
                SavedStateHandlesVM()
            }

            5 -> {
                (target as androidx.activity.ComponentActivity).enableSavedStateHandles()
            }

            else -> {
                // Unknown kinds return the target itself.
                target
            }
        }
}
