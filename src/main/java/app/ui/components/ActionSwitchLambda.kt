/*
 * Runs one of several actions chosen by kind, each casting payload to its own type. Kind 0 zeroes
 * a FloatRef, 1 requests transcription of a ChatMessage's voice data, 2 returns a list's size, 3
 * builds a NavInflater from a NavController's context and navigator provider, and 4 returns a
 * LifecycleOwner's lifecycleScope; any other kind returns payload unchanged.
 */
package app.ui.components

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavInflater
import app.voice.VoiceTranscriber
import com.brinorex.wxkids.data.model.ChatMessage
import kotlin.jvm.internal.Ref

class ActionSwitchLambda(
    val payload: Any?,
    val kind: Int
) : Function0<Any?>, Any() {
    open override fun invoke(): Any? {
        // A payload that does not match the cast for its kind throws ClassCastException.
        return when (this.kind) {
            0 -> {
                (this.payload as Ref.FloatRef).element = 0.0f
                Unit
            }
            1 -> {
                val message = this.payload as ChatMessage
                VoiceTranscriber.requestTranscription(message.msgId, message.imagePath, message.voiceDurationSec, true)
                Unit
            }
            2 -> {
                (this.payload as List<*>).size
            }
            3 -> {
                val controller = this.payload as NavController
                NavInflater(controller.context, controller.navigatorProvider)
            }
            4 -> {
                (this.payload as LifecycleOwner).lifecycleScope
            }
            else -> {
                this.payload
            }
        }
    }

}
