/*
 * Runs a media action for one chat message as a plain callable. Kind 0 registers the message's
 * emoji as a custom emoji, and kind 1 copies the message's media file into the public gallery.
 * Each path reports its outcome by posting a runnable that wraps a MediaCallback to
 * AlitaKernel.mainHandler, not by returning a value. Before either path runs, invoke clears the
 * shared state to null.
 */
package app.ui.compose

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ChatMessage
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity
import K0.DeferredAction
import M0.LocalCache
import P0.AlitaKernel
import P0.ErrorRunnable
import P0.ResultRunnable
import java.io.File

// kind 0 adds the message's emoji to the custom emojis, any other kind saves the media to the gallery
class ChatMediaAction private constructor(
    private val kind: Int,
    private val context: Context,
    private val sourcePath: String,
    private val message: ChatMessage,
    private val state: MutableState<in Nothing?>
) : () -> Unit {

    /**
     * The two secondary constructors differ only in argument order: message first selects kind 0,
     * and context first selects kind 1.
     */
    constructor(message: ChatMessage, sourcePath: String, state: MutableState<in Nothing?>, context: Context) : this(0, context, sourcePath, message, state)
    constructor(context: Context, sourcePath: String, message: ChatMessage, state: MutableState<in Nothing?>) : this(1, context, sourcePath, message, state)

    override fun invoke() {
        // The state type MutableState<in Nothing?> only guarantees that null can be written, so
        // clearing is the only write made here.
        state.value = null
        when (kind) {
            0 -> {
                val msgId = message.msgId
                val rawXml = message.content
                val previewPath = if (sourcePath.isBlank()) null else sourcePath
                val callback = MediaCallback(context, 0)
                val h = AlitaKernel.mainHandler
                try {
                    val emojiMgr = AlitaKernel.emojiManager
                    // The md5 is resolved in order: first the emoji manager's value for the msgId,
                    // then the quoted md5 attribute of the raw content, then T2.l_2.z on the
                    // preview file if it exists. Each later source is tried only while md5 is
                    // still blank.
                    var md5 = emojiMgr?.getEmojiMd5FromMessage(msgId) ?: ""
                    if (md5.isBlank() && rawXml.contains("md5=")) {
                        md5 = AlitaKernel.parseAttributeQuoted(rawXml, "md5")
                    }
                    if (md5.isBlank() && previewPath != null && !previewPath.isBlank()) {
                        val srcFile = File(previewPath)
                        if (srcFile.exists()) md5 = T2.l_2.z(srcFile)
                    }
                    // This rejects an md5 that has a path part, for example "a/b", whose File name
                    // is "b". The check matters because md5 later becomes a file name inside
                    // custom_emojis. Code 4 is posted and invoke returns.
                    if (md5.isBlank() || File(md5).name != md5) {
                        h.post(ResultRunnable(callback, 4))
                        return
                    }
                    // Path falls back to getCustomEmojiPath only when previewPath is null or
                    // blank. A non-blank preview path to a missing file is kept as it is.
                    var path = previewPath ?: ""
                    if (previewPath != null && !previewPath.isBlank()) {
                        val srcFile = File(previewPath)
                        if (srcFile.exists()) {
                            val appRoot = AlitaKernel.appContext
                            val emojiDir = File(appRoot?.filesDir, "custom_emojis")
                            if (!emojiDir.exists()) emojiDir.mkdirs()
                            val savedFile = File(emojiDir, "${md5}.gif")
                            T2.l_2.x(File(previewPath), savedFile)
                            path = savedFile.absolutePath
                        }
                    }
                    if (path.isBlank()) path = AlitaKernel.getCustomEmojiPath(md5)
                    // The local cache entry is written even when emojiMgr is null, so the success
                    // code can still be posted without the manager.
                    LocalCache.saveCustomEmoji(md5, path)
                    if (emojiMgr != null) {
                        try {
                            // The pre-check result is only logged, and a failure here is caught so
                            // it does not stop the add.
                            val safeCheck = emojiMgr.emojiOperationCheck(
                                AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal,
                                AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAdd,
                                arrayOf(md5),
                                0L
                            )
                            AlitaKernel.log("AlitaKernel", "😀 [添加表情] md5=$md5 可添加=$safeCheck", false)
                        } catch (e: Throwable) {
                            AlitaKernel.log("AlitaKernel", "😀 [添加表情] 预检查失败：${e.message}", true)
                        }
                        // Without a task manager, ids come from the clock and arithmetic. For
                        // example, addId 1000 gives topId 1001. initEmoji always uses addId + 2,
                        // here 1002, whatever topId was.
                        val addId = AlitaKernel.taskManager?.createTask() ?: System.currentTimeMillis()
                        emojiMgr.emojiOperation(
                            addId,
                            AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal,
                            AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAdd,
                            arrayOf(md5),
                            0L
                        )
                        val topId = AlitaKernel.taskManager?.createTask() ?: (addId + 1)
                        emojiMgr.emojiOperation(
                            topId,
                            AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal,
                            AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAddToTop,
                            arrayOf(md5),
                            0L
                        )
                        // The calls run in a fixed order: add to the custom panel, move the emoji
                        // to the top, then initialize it by md5.
                        emojiMgr.initEmoji(addId + 2, AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal, md5)
                    }
                    AlitaKernel.log("AlitaKernel", "😀 [添加表情成功] md5=$md5 path=$path", false)
                    h.post(ResultRunnable(callback, 3))
                } catch (e: Exception) {
                    // Any Exception in this branch is posted as an ErrorRunnable with code 1. The
                    // Throwable caught around the pre-check never reaches here.
                    AlitaKernel.log("AlitaKernel", "添加表情失败: ${e.message}", true)
                    h.post(ErrorRunnable(callback, e, 1))
                }
            }
            else -> {
                // Message types 43 and 62 are both handled as video. Every other type is saved as
                // a JPEG image.
                val isVideo = message.msgType == 43 || message.msgType == 62
                val callback = MediaCallback(context, 1)
                val h = AlitaKernel.mainHandler
                try {
                    val file = File(sourcePath)
                    // A missing or zero-length source posts code 0 and returns before any folder
                    // is created.
                    if (!file.exists() || file.length() == 0L) {
                        h.post(ResultRunnable(callback, 0))
                        return
                    }
                    val dir = Environment.getExternalStoragePublicDirectory(if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
                    val weChatFolder = File(dir, "WeChat").apply { if (!exists()) mkdirs() }
                    val ext = if (isVideo) ".mp4" else ".jpg"
                    val tag = if (isVideo) "video" else "img"
                    // The name is built as wx_<tag>_<current millis><ext>, for example
                    // wx_video_<millis>.mp4, so repeated saves of one message do not overwrite
                    // each other.
                    val des = File(weChatFolder, "wx_${tag}_${System.currentTimeMillis()}$ext")
                    T2.l_2.x(file, des)
                    val mime = if (isVideo) "video/mp4" else "image/jpeg"
                    // Scanning the new file with its MIME type lets gallery apps list it. No
                    // completion listener is given.
                    MediaScannerConnection.scanFile(context, arrayOf(des.absolutePath), arrayOf(mime), null)
                    AlitaKernel.log("AlitaKernel", "💾 [保存成功] ${des.absolutePath}", false)
                    h.post(DeferredAction(1, isVideo, callback))
                } catch (e: Exception) {
                    AlitaKernel.log("AlitaKernel", "保存媒体失败: ${e.message}", true)
                    h.post(ErrorRunnable(callback, e, 0))
                }
            }
        }
    }
}
