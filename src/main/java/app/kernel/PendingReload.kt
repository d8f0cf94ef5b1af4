/*
 * Pairs a message id with its conversation name and earlier content.
 */
package app.kernel

data class PendingReload(val msgId: Long, val convName: String?, val beforeContent: String?)
