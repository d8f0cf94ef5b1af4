/*
 * Merges a time into a map entry by returning the larger of threshold and the current value, with
 * null counting as 0. It sets changed only when threshold is strictly larger.
 */
package app.kernel

import kotlin.jvm.internal.Ref

internal class LatestTimeMerger(
    private val threshold: Long,
    private val changed: Ref.BooleanRef
) : (String, Long?) -> Long {
    override fun invoke(s: String, t: Long?): Long {
        val cur = t ?: 0L
        return if (threshold > cur) {
            changed.element = true
            threshold
        } else cur
    }
}
