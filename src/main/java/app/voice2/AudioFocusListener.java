/*
 * Focus listener that ignores every change, so losing audio focus never pauses or stops anything.
 */
package app.voice2;

import android.media.AudioManager;

/**
 * 音频焦点监听，不处理焦点变化。
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public AudioFocusListener() {
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
