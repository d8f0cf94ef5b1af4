/*
 * Raises each mapped value to at least minimum and ignores the key.
 */
package app.kernel

import kotlin.math.max

internal class MaxLongMapper(
    private val minimum: Long
) : (String, Long) -> Long {
    override fun invoke(s: String, v: Long): Long {
        return max(v, minimum)
    }
}
