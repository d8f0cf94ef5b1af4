package app.audio

import android.media.AudioFormat
import android.media.AudioTrack
import android.util.Log
import app.voice2.PlayerHolder
import app.voice2.PlayResultTask
import app.voice2.VoiceAudio
import voice.silk.SilkCodec
import java.io.File

/**
 * The voice-playback job run on its own thread (VoiceAudio.play, RecorderTask, VoiceManager.play).
 * Kind 4 decodes a Silk voice file through the Silk codec (wechatvoicesilk_v7a) and streams the PCM
 * into an AudioTrack kept in the holder. The holder's `cancelled` flag is the stop request set by
 * stopPlayback: it ends the loop early. A normal end runs the same teardown as the MediaPlayer path
 * (VoiceAudio.stopMediaPlayer); a file that can't be decoded or played posts code 2.
 */
class DispatchRunnable(
    private val file: File,
    private val holder: PlayerHolder,
    private val onCompletion: () -> Unit,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> playSilk()
        }
    }

    private fun playSilk() {
        val sampleRate = SilkCodec.SAMPLE_RATE
        var track: AudioTrack? = null
        try {
            val data = file.readBytes()
            // The Silk header may follow a one-byte prefix, as isSilkFile accepts.
            val headerAt = String(data, 0, minOf(data.size, 16), Charsets.ISO_8859_1).indexOf("#!SILK")
            val samples = if (headerAt >= 0) SilkCodec.decodeSamples(data.copyOfRange(headerAt, data.size), sampleRate) else null
            if (samples == null || samples.isEmpty()) {
                Log.e("VoiceRecorder", "Silk 解码失败: " + file.name)
                fail()
                return
            }
            val minBuf = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
            track = VoiceAudio.createAudioTrack(sampleRate, minBuf)
            holder.audioTrack = track
            track.play()
            Log.i("VoiceRecorder", "Silk 开始播放: " + file.name + " samples=" + samples.size)
            val frame = SilkCodec.frameSamples(sampleRate)
            var offset = 0
            while (offset < samples.size && !holder.cancelled) {
                val written = track.write(samples, offset, minOf(frame, samples.size - offset))
                if (written <= 0) break
                offset += written
            }
            // Let the buffered tail play out before the track is released.
            while (!holder.cancelled && track.playState == AudioTrack.PLAYSTATE_PLAYING &&
                track.playbackHeadPosition < offset
            ) {
                Thread.sleep(20)
            }
        } catch (e: Throwable) {
            Log.e("VoiceRecorder", "Silk 播放失败: " + e.message, e)
            if (!holder.cancelled) {
                releaseOwnTrack(track)
                fail()
                return
            }
        }
        releaseOwnTrack(track)
        // A stopped playback was already torn down by stopPlayback and reports nothing.
        if (!holder.cancelled) {
            VoiceAudio.stopMediaPlayer(holder, onCompletion)
        }
    }

    private fun releaseOwnTrack(track: AudioTrack?) {
        if (track != null && holder.audioTrack === track) {
            holder.audioTrack = null
            VoiceAudio.releaseTrack(track)
        }
    }

    private fun fail() {
        synchronized(VoiceAudio.playLock) {
            if (VoiceAudio.playback === holder) {
                VoiceAudio.playback = null
            }
        }
        VoiceAudio.mainHandler.post(PlayResultTask(2, onCompletion))
    }
}
