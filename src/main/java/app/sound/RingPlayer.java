/*
 * Starts and stops a looping ring through the MediaPlayer, AudioManager and Vibrator held in one
 * RingPlayer2 state object. play builds a player for a raw resource, picks the output stream from
 * headset and Bluetooth status, sets volume and vibration, and marks the state as started. stop
 * always cancels vibration; only if the state is started does it stop and release the player,
 * restore normal audio mode and drop focus. Until stop clears the audioFocusHeld flag, play does
 * nothing.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import app.camera.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.util2.AndroidUtils;

public final class RingPlayer {
    public static final Lazy lazyPlayer = LazyKt.lazy(ServiceProvider.RESOURCE_CACHE);

    /**
     * Each RingPlayer owns its own state, built from AndroidUtils.baseContext.
     */
    public final RingPlayer2 state = new RingPlayer2(AndroidUtils.baseContext);

    public final void play(int soundResId, boolean isQuiet) {
        // Zero and negative ids return before any state is touched.
        if (soundResId <= 0) {
            return;
        }
        RingPlayer2 state = this.state;
        AudioManager audioManager = state.audioManager;
        Context context = state.context;
        // Per the log below, 2 is the ring stream; it becomes -1 when a headset or Bluetooth
        // output is active.
        int streamType = 2;
        String errorMessage;
        if (soundResId == 0) {
            // Default system ringtone
            if (state.audioFocusHeld) {
                return;
            }
            try {
                MediaPlayer player = MediaPlayer.create(context, RingtoneManager.getActualDefaultRingtoneUri(context, 1));
                state.mediaPlayer = player;
                if (player == null) {
                    return;
                }
                player.setOnPreparedListener(new RingPreparedListener(0, state));
                state.mediaPlayer.stop();
                state.mediaPlayer.prepare();
                state.mediaPlayer.setLooping(true);
                state.setSpeakerOn();
                if (!isQuiet) {
                    state.vibrateWhenCalled();
                }
                if (audioManager.getRingerMode() == 2) {
                    MediaPlayer mediaPlayer = state.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
                state.audioFocusHeld = true;
                return;
            } catch (Exception e) {
                errorMessage = e.toString();
            }
        } else {
            // Custom ring from the app's raw resources
            if (state.audioFocusHeld) {
                return;
            }
            try {
                MediaPlayer player = state.mediaPlayer = new MediaPlayer();
                try {
                    player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId));
                    // The completion, error and prepared listeners are attached before prepare so
                    // this player's events reach the state object.
                    state.mediaPlayer.setOnCompletionListener(new RingCompletionListener(state, 0));
                    state.mediaPlayer.setOnErrorListener(new RingErrorListener(0));
                    state.mediaPlayer.setOnPreparedListener(new RingPreparedListener(1, state));
                    boolean bluetoothOn = audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
                    boolean headsetPlugged = state.isHeadsetPlugged();
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RingPlayer",
                            "isBluetoothOn: " + bluetoothOn + " isHeadsetPlugged:" + headsetPlugged, null);
                    // With Bluetooth or a wired headset the value becomes 0, and the next log
                    // prints 0. The else branch below then replaces it with -1 before it is
                    // applied. With neither output, it stays 2.
                    if (bluetoothOn || headsetPlugged) {
                        streamType = 0;
                    }
                    com.tencent.mars.xlog.Log.i("MicroMsg.Kids.RingPlayer",
                            "RingPlayer streamType 0 is voice_call,2 is ring and our is" + streamType, null);
                    if (!headsetPlugged && !bluetoothOn) {
                        if (!audioManager.isBluetoothScoOn()) {
                            audioManager.isBluetoothA2dpOn();
                        }
                        state.setSpeakerOn();
                    } else {
                        state.setSpeakerOn();
                        streamType = -1;
                    }
                    state.mediaPlayer.setAudioStreamType(streamType);
                    // Quiet rings play at 0.2 volume without vibration. Normal rings play at 0.6
                    // and also vibrate.
                    if (isQuiet) {
                        state.mediaPlayer.setVolume(0.2F, 0.2F);
                    } else {
                        state.mediaPlayer.setVolume(0.6F, 0.6F);
                        state.vibrateWhenCalled();
                    }
                    state.mediaPlayer.setLooping(true);
                    // prepare is synchronous here, so start runs only once the data source is
                    // ready. A failure in either call lands in the catch below.
                    state.mediaPlayer.prepare();
                    state.mediaPlayer.start();
                } catch (Throwable playError) {
                    com.tencent.mars.xlog.Log.c("MicroMsg.Kids.RingPlayer",
                            "startPlayCustomRing failed, " + playError.getMessage(), null);
                }
                // The flag is set even when setup above threw, so later play calls return early
                // until stop resets it.
                state.audioFocusHeld = true;
                return;
            } catch (Exception e) {
                errorMessage = "new MediaPlayer failed, " + e;
            }
        }
        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.RingPlayer", errorMessage, null);
    }

    public final void stop() {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.RingPlayer", "stop, isStarted: %b", new Object[]{state.audioFocusHeld});
        Vibrator vibrator = this.state.vibrator;
        if (vibrator != null) {
            // Vibration is cancelled before the started check, so stop silences vibration even
            // when no player is running.
            vibrator.cancel();
            state.vibrator = null;
        }
        MediaPlayer mediaPlayer = this.state.mediaPlayer;
        if (mediaPlayer == null || !this.state.audioFocusHeld) {
            return;
        }
        try {
            try {
                // stop throws IllegalStateException when the player is not in a stoppable state.
                // Catching it here still lets release run.
                mediaPlayer.stop();
            } catch (IllegalStateException stopError) {
                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.RingPlayer", stopError.toString(), null);
            }
            mediaPlayer.release();
            state.audioFocusHeld = false;
            // Mode 0 puts the AudioManager back into normal mode before audio focus is given up.
            this.state.audioManager.setMode(0);
            this.state.releaseAudioFocus();
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.c("MicroMsg.Kids.RingPlayer", e.toString(), null);
        }
    }
}
