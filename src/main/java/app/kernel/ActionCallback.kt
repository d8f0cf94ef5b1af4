/*
 * Ignores the string argument and returns the Long clamped from below at floor.
 */
package app.kernel

internal class ActionCallback(private val floor: Long) : (String, Long) -> Long {
    override fun invoke(p1: String, p2: Long): Long =
        kotlin.math.max(p2, floor)
}
