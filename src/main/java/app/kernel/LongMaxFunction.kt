package app.kernel

import kotlin.jvm.internal.Ref

// Returns the larger of the threshold and the existing value, flagging the holder when the threshold wins.
private class LongMaxFunction(
    private val threshold: Long,
    private val holder: Ref.BooleanRef
) : (String, Long?) -> Long {
    override fun invoke(key: String, existing: Long?): Long {
        // Null counts as 0: threshold 5 with null gives 5 and sets the flag; ties keep existing,
        // unflagged.
        val cur = existing ?: 0L
        return if (threshold > cur) { holder.element = true; threshold } else cur
    }
}
