/*
 * Bundles a decoded audio file with its sample rate and millisecond duration.
 */
package app.voice2

import java.io.File

data class DecodedAudio(val file: File, val sampleRate: Int, val durationMs: Long) {
    override fun toString(): String = "Decoded(file=$file, sampleRate=$sampleRate, durationMs=$durationMs)"
}
