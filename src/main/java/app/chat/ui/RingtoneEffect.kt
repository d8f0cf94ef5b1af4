package app.chat.ui

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult

/**
 * Result of the DisposableEffects that act only when they (re)start, such as the ringtone check
 * of CallRingtoneController, which itself stops the alert once the call leaves RINGING_IN; leaving
 * the composition has nothing left to undo. [site] tells the effects apart.
 */
class RingtoneEffect(val site: Int) : DisposableEffectResult {
    override fun dispose() {
        Log.d("RingtoneEffect", "dispose site=$site")
    }
}
