/*
 * Holds a message's cleaned text plus optional quote, app-card and file details; every field but
 * cleanContent defaults to empty, zero or MessageKind.TEXT.
 */
package app.kernel

data class ParsedMsgInfo(
    val cleanContent: String,
    val quotedSender: String = "",
    val quotedContent: String = "",
    val appType: Int = 0,
    val appTitle: String = "",
    val appDesc: String = "",
    val appSource: String = "",
    val appUrl: String = "",
    val fileSize: Long = 0,
    val fileExt: String = "",
    val kind: com.brinorex.wxkids.data.model.MessageKind = com.brinorex.wxkids.data.model.MessageKind.TEXT,
)
