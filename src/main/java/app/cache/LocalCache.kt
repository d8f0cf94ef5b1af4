/*
 * Keeps this app's local state in two places: small settings in one private SharedPreferences
 * file, and JSON files under filesDir/app_cache for user info, conversations, contacts and one
 * message file per conversation. init must run first, because it sets cacheDir and prefs; before
 * it, loaders return empty or null and writers skip their work. Message saves are debounced:
 * updateMessageCache keeps only the newest snapshot per conversation in pendingSnapshots and
 * queues at most one flush per name on a single-thread scheduler. clearCachedMessages drops that
 * pending snapshot. Every JSON file write goes through writeFileAtomically.
 */
package app.cache

import app.ui.ComposeUtils
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.UserInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

object LocalCache {

    /**
     * Every preference key below is an entry in this one file.
     */
    private const val PREFS_NAME = "app_settings"

    private const val KEY_CUSTOM_DEVICE_ID = "custom_ilink_device_id"
    private const val KEY_CUSTOM_PRODUCT_ID = "custom_ilink_product_id"
    private const val KEY_CUSTOM_KEY_VER = "custom_ilink_key_ver"
    private const val KEY_CUSTOM_SIGNATURE = "custom_ilink_signature"

    private const val KEY_FOREGROUND_KEEPALIVE = "pref_foreground_keepalive"

    private const val KEY_HIDDEN_CONVERSATIONS = "pref_hidden_conversations"
    private const val KEY_MUTED_CONVERSATIONS = "pref_muted_conversations"
    private const val KEY_TOP_CONVERSATIONS = "pref_top_conversations"

    private const val KEY_LAST_MESSAGE_TIMES = "conversation_last_message_at"
    private const val KEY_KNOWN_CUSTOM_EMOJIS = "known_custom_emojis"
    /**
     * One-shot marker for the cleanup in init; once it is true, later launches skip that cleanup.
     */
    private const val KEY_CLEANUP_ANTI_RECALL_V1 = "cleanup_anti_recall_v1"

    /** Latest conversation / contact lists, waiting for the next write to conversations.json / contacts.json. */
    @JvmField @Volatile var conversations: List<ConversationItem>? = null
    @JvmField @Volatile var contacts: List<ContactItem>? = null
    /**
     * A single worker thread, so queued message flushes run one at a time and in the order they
     * come due.
     */
    @JvmField val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "cache-scheduler") }
    @JvmField val cleanupStarted = AtomicBoolean(false)
    /** Set while a contacts.json write is scheduled; cleanupStarted does the same for conversations.json. */
    @JvmField val syncStarted = AtomicBoolean(false)
    private val flushScheduled = AtomicBoolean(false)
    /**
     * Per-conversation counter keyed by the sanitized name; clearCachedMessages increments it, and
     * updateMessageCache copies the current value into each snapshot it stores.
     */
    val conversationVersions = ConcurrentHashMap<String, Int>()

    /**
     * Newest unwritten snapshot per sanitized name; a later call replaces an earlier one, so only
     * the last snapshot before a flush gets written.
     */
    val pendingSnapshots = ConcurrentHashMap<String, CacheSnapshot>()
    /**
     * Marks names that already have a flush queued; putIfAbsent in updateMessageCache relies on it
     * to keep at most one queued task per name.
     */
    val scheduledFlushes = ConcurrentHashMap<String, Boolean>()
    @Volatile private var cachedEmojis: List<kotlin.Pair<String, String>>? = null

    /**
     * Both stay null until init runs, so every reader below checks them first.
     */
    @JvmField var cacheDir: File? = null
    @JvmField var prefs: SharedPreferences? = null

    fun init(context: Context) {
        // The directory is created if missing; the result of mkdirs is not checked, so a failed
        // create only shows up as later read or write failures.
        cacheDir = File(context.filesDir, "app_cache").also {
            if (!it.exists()) it.mkdirs()
        }
        val sharedPrefs: SharedPreferences? = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = sharedPrefs
        // Runs once per install: it removes two old preference keys and deletes leftover recall
        // files.
        if (sharedPrefs != null && !sharedPrefs.getBoolean(KEY_CLEANUP_ANTI_RECALL_V1, false)) {
            sharedPrefs.edit()
                ?.putBoolean(KEY_CLEANUP_ANTI_RECALL_V1, true)
                ?.remove("anti_recall_enabled")
                ?.remove("self_recalled_ids")
                ?.apply()
            // Failures here are swallowed, and the marker is already set, so a partly failed
            // cleanup is not retried on the next launch.
            runCatching {
                cacheDir?.listFiles()?.forEach { f ->
                    if (f.isFile && (f.name.startsWith("recalled_") || f.name.startsWith("recall_backup_"))) {
                        f.delete()
                    }
                }
                File(context.filesDir, "recall_media").deleteRecursively()
            }
        }
    }

    /**
     * Returns one pair per entry in the stored JSON object, mapping text to md5, in the object's
     * key order; missing prefs or unreadable JSON yield an empty list.
     */
    fun loadKnownCustomEmojis(): List<kotlin.Pair<String, String>> {
        return try {
            val sharedPrefs = prefs ?: return emptyList()
            val json = JSONObject(sharedPrefs.getString(KEY_KNOWN_CUSTOM_EMOJIS, "{}") ?: "{}")
            json.keys().asSequence().map { it to json.optString(it, "") }.toList()
        } catch (_: Throwable) {
            emptyList()
        }
    }

    /**
     * Reads the whole stored object, sets one key and writes it all back, so saving the same text
     * again replaces its md5; blank text is ignored.
     */
    fun saveKnownCustomEmoji(text: String, md5: String) {
        if (text.isBlank()) return
        try {
            val sharedPrefs = prefs ?: return
            val json = JSONObject(sharedPrefs.getString(KEY_KNOWN_CUSTOM_EMOJIS, "{}") ?: "{}")
            json.put(text, md5)
            sharedPrefs.edit()?.putString(KEY_KNOWN_CUSTOM_EMOJIS, json.toString())?.apply()
        } catch (t: Throwable) {
            ComposeUtils.logWarning("记录本地表情失败: ", t.message, "LocalCache")
        }
    }

    /**
     * The result is copied, so callers never hold the set instance SharedPreferences handed back.
     */
    fun getStringSet(key: String): Set<String> {
        val sharedPrefs = prefs ?: return emptySet()
        return sharedPrefs.getStringSet(key, emptySet())?.toSet() ?: emptySet()
    }

    /**
     * Copies the input before storing, so later changes to the caller's set do not reach the
     * stored value.
     */
    fun putStringSet(key: String, values: Set<String>) {
        prefs?.edit()?.putStringSet(key, values.toSet())?.apply()
    }

    /**
     * Read, modify and write of the whole set; adding a name already present or removing an absent
     * one writes the same set back. The muted and on-top setters below follow the same pattern.
     */
    fun setConversationHidden(conversationName: String, hidden: Boolean) {
        if (conversationName.isBlank()) return
        val names = getStringSet(KEY_HIDDEN_CONVERSATIONS).toMutableSet()
        if (hidden) {
            names.add(conversationName)
        } else {
            names.remove(conversationName)
        }
        putStringSet(KEY_HIDDEN_CONVERSATIONS, names)
    }

    fun setConversationMuted(conversationName: String, muted: Boolean) {
        if (conversationName.isBlank()) return
        val names = getStringSet(KEY_MUTED_CONVERSATIONS).toMutableSet()
        if (muted) {
            names.add(conversationName)
        } else {
            names.remove(conversationName)
        }
        putStringSet(KEY_MUTED_CONVERSATIONS, names)
    }

    fun setConversationOnTop(conversationName: String, onTop: Boolean) {
        if (conversationName.isBlank()) return
        val names = getStringSet(KEY_TOP_CONVERSATIONS).toMutableSet()
        if (onTop) {
            names.add(conversationName)
        } else {
            names.remove(conversationName)
        }
        putStringSet(KEY_TOP_CONVERSATIONS, names)
    }

    /**
     * Entries whose value is zero, negative or not a number are dropped, because optLong falls
     * back to 0; for example {"a":5,"b":0,"c":"x"} loads as {a=5}.
     */
    fun loadLastMessageTimes(): Map<String, Long> {
        return try {
            val sharedPrefs = prefs ?: return emptyMap()
            val json = JSONObject(sharedPrefs.getString(KEY_LAST_MESSAGE_TIMES, "{}") ?: "{}")
            json.keys().asSequence()
                .associateWith { key -> json.optLong(key, 0L) }
                .filter { it.value > 0L }
        } catch (_: Throwable) {
            emptyMap()
        }
    }

    /**
     * Merges into the stored map instead of replacing it: entries with a blank key or a
     * non-positive value are skipped, and stored keys that are not in times are kept. Example:
     * stored {"a":1}, times {a=4, b=0, "":9} gives {"a":4}. Nothing is written unless at least one
     * entry was accepted.
     */
    @JvmStatic
    fun saveLastMessageTimes(times: HashMap<String, Long>) {
        if (times.isEmpty()) return
        try {
            val sharedPrefs = prefs ?: return
            val json = JSONObject(sharedPrefs.getString(KEY_LAST_MESSAGE_TIMES, "{}") ?: "{}")
            var changed = false
            for ((key, value) in times) {
                if (key.isNotBlank() && value > 0L) {
                    json.put(key, value)
                    changed = true
                }
            }
            if (changed) sharedPrefs.edit()?.putString(KEY_LAST_MESSAGE_TIMES, json.toString())?.apply()
        } catch (_: Throwable) {}
    }

    /**
     * Writes the object back even when the key was absent.
     */
    fun removeLastMessageTime(conversationName: String) {
        if (conversationName.isBlank()) return
        try {
            val sharedPrefs = prefs ?: return
            val json = JSONObject(sharedPrefs.getString(KEY_LAST_MESSAGE_TIMES, "{}") ?: "{}")
            json.remove(conversationName)
            sharedPrefs.edit()?.putString(KEY_LAST_MESSAGE_TIMES, json.toString())?.apply()
        } catch (_: Throwable) {}
    }

    /**
     * Returns null unless both device id and signature are non-blank; the two ints fall back to
     * the defaults shown when not stored.
     */
    fun loadIlinkConfig(): CustomIlinkConfig? {
        val deviceId = prefs?.getString(KEY_CUSTOM_DEVICE_ID, null).orEmpty()
        val signature = prefs?.getString(KEY_CUSTOM_SIGNATURE, null).orEmpty()
        val productId = prefs?.getInt(KEY_CUSTOM_PRODUCT_ID, 2591) ?: 2591
        val keyVer = prefs?.getInt(KEY_CUSTOM_KEY_VER, 1) ?: 1
        if (deviceId.isBlank() || signature.isBlank()) return null

        return CustomIlinkConfig(deviceId, productId, keyVer, signature)
    }

    /**
     * Strings are trimmed before storing, so a whitespace-only id or signature is read back as
     * blank and loadIlinkConfig then returns null.
     */
    fun saveIlinkConfig(deviceId: String, productId: Int, keyVer: Int, signature: String) {
        prefs?.edit()
            ?.putString(KEY_CUSTOM_DEVICE_ID, deviceId.trim())
            ?.putString(KEY_CUSTOM_SIGNATURE, signature.trim())
            ?.putInt(KEY_CUSTOM_PRODUCT_ID, productId)
            ?.putInt(KEY_CUSTOM_KEY_VER, keyVer)
            ?.apply()
    }

    /**
     * False until the user turns it on, and also before init.
     */
    fun isForegroundKeepAlive(): Boolean = prefs?.getBoolean(KEY_FOREGROUND_KEEPALIVE, false) ?: false

    // ============== 用户信息持久化 ==============

    fun loadUserInfo(): UserInfo? {
        // A missing file or a missing cacheDir returns null without a log; unreadable JSON is
        // logged and also gives null. Missing fields default to empty strings or false.
        return try {
            val dir = cacheDir ?: return null
            val file = File(dir, "user_info.json")
            if (!file.exists()) return null
            val json = JSONObject(file.readText())
            UserInfo(
                username = json.optString("username", ""),
                nickname = json.optString("nickname", ""),
                avatarUrl = json.optString("avatarUrl", ""),
                isLoggedIn = json.optBoolean("isLoggedIn", false),
                alias = json.optString("alias", "")
            )
        } catch (t: Throwable) {
            ComposeUtils.logWarning("Load user info failed: ", t.message, "LocalCache")
            null
        }
    }

    // ============== 消息内存缓存 ==============

    fun updateMessageCache(conversationName: String, messages: CopyOnWriteArrayList<ChatMessage>) {
        // Files are keyed by the sanitized name, so names that sanitize alike share one file; for
        // example "a b" and "a_b" both map to msgs_a_b.json.
        val safeName = sanitizeFileName(conversationName)
        val unread = conversationVersions[safeName] ?: 0
        // toList copies the messages now, so edits to the caller's list after this call do not
        // change what gets written.
        pendingSnapshots[safeName] = CacheSnapshot(unread, messages.toList())
        // If a flush is already queued for this name, replacing the snapshot is enough, because
        // that task reads pendingSnapshots when it runs.
        if (scheduledFlushes.putIfAbsent(safeName, true) != null) return
        // Debounce: calls at 0, 100 and 200 ms produce one write at about 300 ms that holds the
        // 200 ms snapshot. The flag is cleared before the snapshot is taken, so a call that
        // arrives mid-flush queues a fresh task rather than being lost.
        scheduler.schedule(Runnable {
            scheduledFlushes.remove(safeName)
            // No snapshot means clearCachedMessages dropped it after this task was queued, so
            // nothing is written.
            val snapshot = pendingSnapshots.remove(safeName) ?: return@Runnable
            try {
                val dir = cacheDir ?: return@Runnable
                val file = File(dir, "msgs_${safeName}.json")
                val jsonArray = JSONArray()
                snapshot.messages.forEach { jsonArray.put(chatMessageToJson(it)) }
                writeFileAtomically(file, jsonArray.toString())
                Log.d("LocalCache", "Flushed ${snapshot.messages.size} messages for $conversationName")
            } catch (t: Throwable) {
                Log.w("LocalCache", "Flush message cache for $conversationName failed: ${t.message}")
            }
        }, 300L, TimeUnit.MILLISECONDS)
    }

    /**
     * Reads the file written by the flush above; a missing file gives an empty list, and any
     * element that is not a JSON object makes the whole load fail and return empty.
     */
    fun loadMessages(conversationName: String): List<ChatMessage> {
        return try {
            val dir = cacheDir ?: return emptyList()
            val safeName = sanitizeFileName(conversationName)
            val file = File(dir, "msgs_${safeName}.json")
            if (!file.exists()) return emptyList()
            val jsonArray = JSONArray(file.readText())
            List(jsonArray.length()) { i -> parseChatMessage(jsonArray.getJSONObject(i)) }
        } catch (t: Throwable) {
            Log.w("LocalCache", "Load messages for $conversationName failed: ${t.message}")
            emptyList()
        }
    }

    /**
     * Deletes the user's JSON files and every msgs_ or snapshot_ file. The in-memory maps are not
     * touched, so a flush still queued will write its file after this runs.
     */
    @JvmStatic
    fun clearUserSession() {
        try {
            val dir = cacheDir
            if (dir == null || !dir.exists()) return
            File(dir, "user_info.json").delete()
            File(dir, "conversations.json").delete()
            File(dir, "contacts.json").delete()
            dir.listFiles { f -> f.isFile && (f.name.startsWith("msgs_") || f.name.startsWith("snapshot_")) }
                ?.forEach { it.delete() }
        } catch (t: Throwable) {
            ComposeUtils.logWarning("Clear user session data failed: ", t.message, "LocalCache")
        }
    }

    /**
     * Increments the version and drops the pending snapshot, so a queued flush for this name finds
     * nothing to write. The log line appears only when the file existed and was deleted.
     */
    fun clearCachedMessages(conversationName: String) {
        val safeName = sanitizeFileName(conversationName)
        conversationVersions[safeName] = (conversationVersions[safeName] ?: 0) + 1
        pendingSnapshots.remove(safeName)
        runCatching {
            val dir = cacheDir ?: return@runCatching
            File(dir, "msgs_${safeName}.json")
                .takeIf { it.exists() && it.delete() }
                ?.let { Log.i("LocalCache", "Cleared cached messages for $conversationName") }
        }.onFailure {
            Log.w("LocalCache", "Clear cached messages for $conversationName failed: ${it.message}")
        }
    }

    // ============== 序列化辅助 ==============

    private fun sanitizeFileName(name: String): String {
        // Every character outside ASCII letters, digits, _, @, . and - becomes an underscore; for
        // example "Tom & Jerry" becomes "Tom___Jerry".
        return name.replace(Regex("[^a-zA-Z0-9_@.-]"), "_")
    }

    /**
     * Writes a sibling .tmp file, then renames it over the target, so a reader sees the old or the
     * new content but never a half-written file. If the rename fails or anything throws, it falls
     * back to writing the target directly and ignores errors from that attempt.
     */
    @JvmStatic
    fun writeFileAtomically(file: File, content: String) {
        var tmp: File? = null
        try {
            tmp = File(file.parentFile, "${file.name}.tmp")
            tmp.writeText(content)
            if (!tmp.renameTo(file)) {
                file.writeText(content)
                tmp.delete()
            }
        } catch (t: Throwable) {
            Log.w("LocalCache", "atomic write ${file.name} failed: ${t.message}")
            runCatching { file.writeText(content) }
            tmp?.runCatching { delete() }
        }
    }

    /**
     * Writes conversations.json with the keys HomeViewModel's init reads back. Entries that are not
     * ConversationItem are skipped; a missing cache dir or a failed write is logged and ignored.
     */
    fun saveConversations(list: List<*>) {
        try {
            val dir = cacheDir ?: return
            val json = JSONArray()
            for (item in list) {
                // Entries of any other type are dropped without a log, so a mixed list still saves
                // its conversations.
                if (item !is ConversationItem) continue
                json.put(JSONObject().apply {
                    put("username", item.username)
                    put("displayName", item.displayName)
                    put("unreadCount", item.unreadCount)
                    put("lastMsgDigest", item.lastMsgDigest)
                    put("updateTime", item.updateTime)
                    put("avatarPath", item.avatarPath)
                })
            }
            // The whole list replaces the previous file; an empty list writes "[]".
            writeFileAtomically(File(dir, "conversations.json"), json.toString())
        } catch (t: Throwable) {
            Log.w("LocalCache", "Save conversations failed: ${t.message}")
        }
    }

    /** Writes contacts.json with the keys HomeViewModel's init reads back. */
    fun saveContacts(list: List<*>) {
        try {
            val dir = cacheDir ?: return
            val json = JSONArray()
            for (item in list) {
                // Non-ContactItem entries are dropped without a log, as in saveConversations.
                if (item !is ContactItem) continue
                json.put(JSONObject().apply {
                    put("username", item.username)
                    put("nickname", item.nickname)
                    put("remark", item.remark)
                    put("avatarUrl", item.avatarUrl)
                    put("avatarPath", item.avatarPath)
                })
            }
            writeFileAtomically(File(dir, "contacts.json"), json.toString())
        } catch (t: Throwable) {
            Log.w("LocalCache", "Save contacts failed: ${t.message}")
        }
    }

    /**
     * The keys must match the ones parseChatMessage reads; a new ChatMessage field has to be added
     * in both places or it is lost on reload.
     */
    fun chatMessageToJson(msg: ChatMessage): JSONObject = JSONObject().apply {
        put("msgId", msg.msgId)
        put("conversationName", msg.conversationName)
        put("fromUser", msg.fromUser)
        put("toUser", msg.toUser)
        put("senderDisplayName", msg.senderDisplayName)
        put("msgType", msg.msgType)
        put("content", msg.content)
        put("imagePath", msg.imagePath)
        put("videoPath", msg.videoPath)
        put("voiceDurationSec", msg.voiceDurationSec)
        put("videoDurationSec", msg.videoDurationSec)
        put("voiceMediaFormat", msg.voiceMediaFormat)
        put("timestamp", msg.timestamp)
        put("isOutgoing", msg.isOutgoing)
        put("sendStatus", msg.sendStatus)
        put("avatarPath", msg.avatarPath)
        put("voipCallType", msg.voipCallType)
        put("voipState", msg.voipState)
        put("voipDurationSec", msg.voipDurationSec)
        put("voipErrorCode", msg.voipErrorCode)
        put("appType", msg.appType)
        put("appTitle", msg.appTitle)
        put("appDesc", msg.appDesc)
        put("appSource", msg.appSource)
        put("appUrl", msg.appUrl)
        put("fileSize", msg.fileSize)
        put("fileExt", msg.fileExt)
        put("emojiMd5", msg.emojiMd5)
        put("mentionsMe", msg.mentionsMe)
    }

    /**
     * Absent keys fall back to the defaults shown, mostly zero, empty or false; msgType and
     * sendStatus default to 1 and voiceMediaFormat to -1, so messages saved before a field existed
     * still load.
     */
    private fun parseChatMessage(obj: JSONObject): ChatMessage = ChatMessage(
        msgId = obj.optLong("msgId", 0),
        conversationName = obj.optString("conversationName", ""),
        fromUser = obj.optString("fromUser", ""),
        toUser = obj.optString("toUser", ""),
        senderDisplayName = obj.optString("senderDisplayName", ""),
        msgType = obj.optInt("msgType", 1),
        content = obj.optString("content", ""),
        imagePath = obj.optString("imagePath", ""),
        videoPath = obj.optString("videoPath", ""),
        voiceDurationSec = obj.optInt("voiceDurationSec", 0),
        videoDurationSec = obj.optInt("videoDurationSec", 0),
        voiceMediaFormat = obj.optInt("voiceMediaFormat", -1),
        timestamp = obj.optLong("timestamp", 0),
        isOutgoing = obj.optBoolean("isOutgoing", false),
        sendStatus = obj.optInt("sendStatus", 1),
        avatarPath = obj.optString("avatarPath", ""),
        voipCallType = obj.optInt("voipCallType", 0),
        voipState = obj.optInt("voipState", 0),
        voipDurationSec = obj.optInt("voipDurationSec", 0),
        voipErrorCode = obj.optInt("voipErrorCode", 0),
        appType = obj.optInt("appType", 0),
        appTitle = obj.optString("appTitle", ""),
        appDesc = obj.optString("appDesc", ""),
        appSource = obj.optString("appSource", ""),
        appUrl = obj.optString("appUrl", ""),
        fileSize = obj.optLong("fileSize", 0),
        fileExt = obj.optString("fileExt", ""),
        emojiMd5 = obj.optString("emojiMd5", ""),
        mentionsMe = obj.optBoolean("mentionsMe", false)
    )
}
