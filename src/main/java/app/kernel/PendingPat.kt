/*
 * Holds the target, patted username, suffix and variant of one pat.
 */
package app.kernel

data class PendingPat(val toUser: String, val pattedUsername: String, val suffix: String, val variant: Int)
