package audiofocus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.voice2.AudioFocusListener;

/**
 * Takes and gives back the audio focus for one use: kind 0 the ringing of a call (a ringtone,
 * transient), any other kind recording or playing a voice message (transient and exclusive, so
 * other apps fall silent). Focus changes are not acted on.
 */
public final class AudioFocusHelper {
    public final int kind;
    private final AudioManager audioManager;
    private final AudioFocusRequest request;

    public AudioFocusHelper(Context context, int kind) {
        this.kind = kind;
        this.audioManager = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(kind == 0 ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(kind == 0 ? AudioAttributes.CONTENT_TYPE_SONIFICATION : AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        this.request = new AudioFocusRequest.Builder(kind == 0 ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(new AudioFocusListener())
                .build();
    }

    /** True when the focus was granted. */
    public boolean requestFocus() {
        return audioManager != null
                && audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** True when the focus was given back. */
    public boolean abandonFocus() {
        return audioManager != null
                && audioManager.abandonAudioFocusRequest(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public boolean acquire() {
        return requestFocus();
    }

    public boolean release() {
        return abandonFocus();
    }
}
