/*
 * Drives the incoming-call alert from the current call state. When the call is ringing in and the
 * call ringtone setting is on, it tears down any earlier alert, then starts a looping sound and a
 * repeating vibration. In every other case it only tears the alert down. The player, ringtone and
 * vibrator handles live in shared NotificationHelper fields, so a later call with a different
 * state can stop what an earlier call started.
 */
package app.chat.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import app.data.repo.NotificationHelper
import app.util.AppLogger

fun CallRingtoneController(
    hostActivity: MainActivity,
    callState: MutableState<VoipCallState?>
) {
    // Both conditions are needed to ring; any other status, or the setting being off, lands in the
    // stop-only branch.
    if (callState.value?.status == VoipCallStatus.RINGING_IN && AppSettings.isCallRingtoneEnabled) {
        val context: Context = hostActivity
        // Stopping first keeps repeated ringing calls from stacking a second player or vibration
        // on the first. Each step has its own try, so one failure does not skip nulling the rest.
        Log.i("CallRingtone", "stop ringtone")
        try { NotificationHelper.mediaPlayer?.stop() } catch (_: Throwable) {}
        try { NotificationHelper.mediaPlayer?.release() } catch (_: Throwable) {}
        NotificationHelper.mediaPlayer = null
        try { NotificationHelper.ringtone?.stop() } catch (_: Throwable) {}
        NotificationHelper.ringtone = null
        try { NotificationHelper.vibrator?.cancel() } catch (_: Throwable) {}
        NotificationHelper.vibrator = null

        Log.i("CallRingtone", "start ringtone + vibrate")
        val appContext = context.applicationContext
        try {
            // Bundled ringtone from the app's raw resources
            val afd = appContext.resources.openRawResourceFd(2131296256)
            val attrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val mp = MediaPlayer()
            mp.setAudioAttributes(attrs)
            // use closes the descriptor as soon as the data source is set; looping keeps the sound
            // going until the stop branch runs.
            afd.use { mp.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            mp.isLooping = true
            mp.prepare()
            mp.start()
            // Stored only after start succeeds, so a failed setup leaves the field null and
            // triggers the fallback.
            NotificationHelper.mediaPlayer = mp
        } catch (e: Throwable) {
            AppLogger.w("bundled ringtone failed: ", e.message, "CallRingtone")
            NotificationHelper.mediaPlayer = null

            // Fall back to the system ringtone (or notification sound)
            try {
                // Tries the default ringtone URI, then the notification sound; with neither, no
                // sound plays but vibration still starts.
                var uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                }
                if (uri != null) {
                    val ringtone = RingtoneManager.getRingtone(appContext, uri)
                    ringtone?.audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                    // Ringtone looping exists only from API 28, so on older versions the fallback
                    // sound plays once.
                    if (Build.VERSION.SDK_INT >= 28) {
                        ringtone?.isLooping = true
                    }
                    ringtone?.play()
                    NotificationHelper.ringtone = ringtone
                }
            } catch (_: Throwable) {
                NotificationHelper.ringtone = null
            }
        }

        try {
            val vibrator = if (Build.VERSION.SDK_INT >= 31) {
                val vibratorManager = appContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                vibratorManager?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            // Saved even when the device has no vibrator, so the stop path can still call cancel
            // on it.
            NotificationHelper.vibrator = vibrator
            if (vibrator != null && vibrator.hasVibrator()) {
                // Timings in ms alternate off and on: wait 0, buzz 700, pause 500, buzz 700, pause
                // 900. Repeat index 0 loops the whole pattern until cancel.
                val pattern = longArrayOf(0L, 700L, 500L, 700L, 900L)
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(pattern, 0)
                }
            }
        } catch (_: Throwable) {
            NotificationHelper.vibrator = null
        }
    } else {
        Log.i("CallRingtone", "stop ringtone")
        try { NotificationHelper.mediaPlayer?.stop() } catch (_: Throwable) {}
        try { NotificationHelper.mediaPlayer?.release() } catch (_: Throwable) {}
        NotificationHelper.mediaPlayer = null
        try { NotificationHelper.ringtone?.stop() } catch (_: Throwable) {}
        NotificationHelper.ringtone = null
        try { NotificationHelper.vibrator?.cancel() } catch (_: Throwable) {}
        NotificationHelper.vibrator = null
    }
}
