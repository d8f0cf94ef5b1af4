/*
 * Holds a decoded audio file together with its sample rate and duration in milliseconds.
 */
package app.data.repo

import java.io.File

data class DecodedAudio(
    val file: File,
    val sampleRate: Int,
    val durationMs: Long
) {
    override fun toString(): String =
        "Decoded(file=$file, sampleRate=$sampleRate, durationMs=$durationMs)"
}
