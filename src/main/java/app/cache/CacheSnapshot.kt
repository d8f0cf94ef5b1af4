package app.cache

import com.brinorex.wxkids.data.model.ChatMessage

/** A conversation's messages and its clear counter (version), queued for the next flush to msgs_<name>.json. */
class CacheSnapshot(val version: Int, val messages: List<ChatMessage>)
