package app.ipc;

import app.voice2.VoipAudioEngine;

/**
 * Kind 1 (the only kind constructed, by VoipEventListener.onAudioFormatChangeEvent on the kernel
 * executor): the kernel's call audio format changed. The duplex engine records and plays mono PCM
 * 16 bit, so its sample rate and frame size are set together from the new rate; a running engine
 * is restarted so its recorder and track are built for that rate.
 */
public final class AudioFormatRunnable implements Runnable {

    public final int sampleRate;
    public final int channels;
    public final int kind;

    public AudioFormatRunnable(int sampleRate, int channels, int kind) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (sampleRate <= 0) {
            return;
        }
        // 16-bit mono frames of frameMs: 16000 Hz and 20 ms give 640 bytes.
        final int frameBytes = sampleRate * 2 * VoipAudioEngine.frameMs / 1000;
        if (sampleRate == VoipAudioEngine.sampleRate && frameBytes == VoipAudioEngine.frameBytes) {
            return;
        }
        final boolean wasRunning = VoipAudioEngine.running.get();
        if (wasRunning) {
            VoipAudioEngine.stop();
        }
        VoipAudioEngine.sampleRate = sampleRate;
        VoipAudioEngine.frameBytes = frameBytes;
        VoipAudioEngine.logDebug("🎚️ 通话音频格式 " + sampleRate + "Hz/" + channels + "ch, frame=" + frameBytes);
        if (wasRunning) {
            VoipAudioEngine.INSTANCE.start();
        }
    }
}
