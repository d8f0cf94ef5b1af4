/*
 * Handles sound and vibration for an incoming ring. It can vibrate in a repeating pattern
 * according to a shared-preference setting and the ringer mode, play a raw resource through a new
 * MediaPlayer, and report whether a wired or USB headset is attached. It also keeps a counted
 * audio-focus request and can force the speakerphone on. audioManager and vibrator are set only
 * when the constructor's context is non-null, while vibrateWhenCalled, playSound and setSpeakerOn
 * dereference them with !!, so they throw when that context was null. Audio focus always comes
 * from the app base context, not the context passed in.
 */
package app.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder
import android.os.Vibrator
import app.util2.AndroidUtils
import audiofocus.AudioFocusHelper
import com.tencent.mars.xlog.Log
import device.info.DeviceInfo

class RingPlayer2(@JvmField val context: Context?) {
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var audioManager: AudioManager? = null
    @JvmField
    var vibrator: Vibrator? = null
    /**
     * Counts outstanding requestAudioFocus2 calls under synchronized(this); focus is requested on
     * the change from 0 to 1 and abandoned on the change from 1 to 0.
     */
    private var focusCount: Int = 0
    @JvmField
    var audioFocusHeld: Boolean = false
    private val audioFocus: AudioFocusHelper

    init {
        context?.let {
            this.audioManager = it.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            this.vibrator = it.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        val baseContext = AndroidUtils.baseContext
        // Built from AndroidUtils.baseContext whether or not the constructor's context is null.
        this.audioFocus = AudioFocusHelper(baseContext, 0)
    }

    fun vibrateWhenCalled() {
        // packageName plus _preferences is the default SharedPreferences file name, and a missing
        // settings_shake key counts as enabled.
        val prefName = AndroidUtils.packageName + "_preferences"
        val prefs = context!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val shakeEnabled = prefs.getBoolean("settings_shake", true)

        if (shakeEnabled) {
            val ringerMode = audioManager!!.ringerMode
            // On devices that DeviceInfo.isOppo() matches, the vibrate mode is read by reflection
            // from the wear.manager system service; any missing class or method, null service or
            // non-Boolean result is caught and gives false.
            val isVibrationEnabled = if (DeviceInfo.isOppo()) {
                // Read the vibrate mode from the wear manager service
                var isEnabled = false
                try {
                    // Get reflection class
                    val wearManagerClass = Class.forName("android.os.IWearManager\$Stub")
                    val serviceManagerClass = Class.forName("android.os.ServiceManager")
                    
                    // Look up the asInterface method
                    val asInterfaceMethod = wearManagerClass.getDeclaredMethod(
                        "asInterface", 
                        IBinder::class.java
                    )
                    
                    // Look up the getService method
                    val getServiceMethod = serviceManagerClass.getMethod(
                        "getService", 
                        String::class.java
                    )
                    val binder = getServiceMethod.invoke(null, "wear.manager")
                    
                    // Get wearManager instance
                    val wearManager = asInterfaceMethod.invoke(null, binder)
                    
                    // Get method to get vibration mode
                    val getVibrateModeMethod = wearManager.javaClass
                        .getDeclaredMethod("getVibrateMode")
                    
                    // Call method to get vibration status
                    isEnabled = getVibrateModeMethod.invoke(wearManager) as Boolean
                } catch (e: Exception) {
                    Log.b("getVibrateMode e:$e")
                    isEnabled = false
                }
                isEnabled
            } else {
                // Standard Android vibration check
                ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
                ringerMode == AudioManager.RINGER_MODE_NORMAL
            }

            if (isVibrationEnabled) {
                // Fetched again from context, replacing the instance from init; a null service
                // ends the method without vibrating.
                vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                if (vibrator == null) {
                    return
                }
                Log.f("MicroMsg.Kids.RingPlayer", "doVibraWhenIsCalledParty vibrate", null)
                // The pattern alternates off and on: wait 1000 ms, vibrate 1000 ms, pause 1000 ms,
                // vibrate 1000 ms. A repeat index of 0 loops it from the start until the vibrator
                // is cancelled.
                vibrator?.vibrate(longArrayOf(1000L, 1000L, 1000L, 1000L), 0)
            }
        }
    }

    /**
     * isWiredHeadsetOn is checked first; otherwise every input and output device is scanned, and
     * wired headsets, wired headphones and USB devices all count. With no audio manager the result
     * is false.
     */
    val isHeadsetPlugged: Boolean
        get() = if (audioManager != null) {
            var isPlugged = audioManager!!.isWiredHeadsetOn
            if (!isPlugged) {
                val devices = audioManager!!.getDevices(AudioManager.GET_DEVICES_ALL)
                for (device in devices) {
                    Log.f("MicroMsg.Kids.RingPlayer", "isWireHeadsetPluggedNew, deviceInfo type:${device.type}", null)
                    if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || 
                        device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        device.type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                        isPlugged = true
                        break
                    }
                }
            }
            isPlugged
        } else {
            false
        }

    fun playSound(resourceId: Int, loop: Boolean, attributes: AudioAttributes?) {
        val audioManager = audioManager
        val prefName = "${AndroidUtils.packageName}_preferences"
        val prefs = context!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        prefs.getBoolean("settings_shake", true)

        val mediaPlayer = MediaPlayer()
        try {
            // Set data source
            val uri = Uri.parse("android.resource://${context.packageName}/$resourceId")
            mediaPlayer.setDataSource(context, uri)
            
            // Set completion listener
            mediaPlayer.setOnCompletionListener(RingCompletionListener(this, 1))
            
            // Set audio attributes
            attributes?.let {
                mediaPlayer.setAudioAttributes(it)
            }
            
            // Set error listener
            mediaPlayer.setOnErrorListener(RingErrorListener(1))
            
            // Set prepared listener
            mediaPlayer.setOnPreparedListener(RingPreparedListener(2, this))
            
            // Set audio stream type
            if (loop) {
                // A stream type is chosen only when loop is true: voice-call while Bluetooth SCO
                // or A2DP is on, else ring. It is set before prepare(), which MediaPlayer requires
                // for the stream type to take effect.
                val audioMode = when {
                    audioManager!!.isBluetoothScoOn || audioManager.isBluetoothA2dpOn -> 
                        AudioManager.STREAM_VOICE_CALL
                    else -> AudioManager.STREAM_RING
                }
                mediaPlayer.setAudioStreamType(audioMode)
            }
            
            // Prepare and start playback
            mediaPlayer.prepare()
            mediaPlayer.setLooping(false)
            mediaPlayer.start()
        } catch (th: Throwable) {
            // Any failure while setting the source, preparing or starting is logged, and the
            // method returns normally.
            Log.j("MicroMsg.Kids.RingPlayer", "playSound Failed Throwable t = ", th)
        }
    }

    fun requestAudioFocus2() {
        synchronized(this) {
            if (focusCount == 0 && audioFocus != null) {
                Log.a("MicroMsg.Kids.RingPlayer", "RingPlayer requestAudioFocus()", null)
                audioFocus.requestFocus()
            }
            focusCount++
        }
    }

    fun releaseAudioFocus() {
        synchronized(this) {
            // Example: two requests followed by two releases call requestFocus once and
            // abandonFocus only on the second release.
            focusCount--
            if (focusCount == 0 && audioFocus != null) {
                Log.a("MicroMsg.Kids.RingPlayer", "RingPlayer abandonAudioFocus()", null)
                audioFocus.abandonFocus()
            }
        }
    }

    fun setSpeakerOn() {
        Log.f("MicroMsg.Kids.RingPlayer", "setSpeakerStatus, isSpeakerOn:true", null)

        audioManager!!.apply {
            // Check current audio mode
            if (mode != AudioManager.MODE_NORMAL) {
                mode = AudioManager.MODE_NORMAL
            }
            
            // Turn the speakerphone on
            if (!isSpeakerphoneOn) {
                isSpeakerphoneOn = true
            }
        }
    }
}
