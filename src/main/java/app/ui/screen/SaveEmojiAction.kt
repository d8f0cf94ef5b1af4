/*
 * Runs one of two background actions on a chat message, chosen by the constructor that built it.
 * Mode 1 copies an image or video into a public pictures or movies folder and registers it with
 * the media scanner. Mode 0 finds the message's emoji MD5 and adds it to the custom emoji panel.
 * Both modes clear the shared state first, log through the kernel, and post their outcome Runnable
 * (a status, deferred or error task built on an ActionResult) through the kernel's main handler.
 */
package app.ui.screen

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.kernel.AlitaKernel
import app.kernel.ResultErrorTask
import app.kernel.StickerStatusTask
import app.chat.ui.DeferredAction
import com.brinorex.wxkids.data.model.ChatMessage
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity
import storage.file.FileUtils
import java.io.File

/**
 * 表情添加 & 媒体保存 动作
 * - (Context, sourcePath, ChatMessage, state) → 保存图片/视频到相册
 * - (ChatMessage, emojiPath, state, Context) → 添加自定义表情
 */
class SaveEmojiAction private constructor(
    private val mode: Int,
    private val context: Context,
    private val sourcePath: String,
    private val message: ChatMessage,
    private val state: MutableState<Any?>
) : () -> Unit {

    /** 保存媒体模式 */
    constructor(
        context: Context,
        sourcePath: String,
        message: ChatMessage,
        state: MutableState<Any?>
    ) : this(1, context, sourcePath, message, state)

    /** 添加自定义表情模式 */
    constructor(
        message: ChatMessage,
        emojiPath: String,
        state: MutableState<Any?>,
        context: Context
    ) : this(0, context, emojiPath, message, state)

    /**
     * The mode fixed by the constructor picks the branch: 0 adds an emoji, any other value saves
     * media.
     */
    override fun invoke() {
        if (mode == 0) addEmoji() else saveMedia()
    }

    /**
     * Looks for the MD5 in three sources in order, each consulted only while it is still blank:
     * the emoji manager's lookup by message id, an md5 attribute in the message content, then a
     * hash of the file at the path.
     */
    private fun addEmoji() {
        state.value = null
        val msg = message
        val filePath = sourcePath
        val content = msg.content
        // A blank path is treated as no path, so the later file steps are skipped.
        val path = if (filePath.isBlank()) null else filePath
        val callback = ActionResult(context, 0)
        val mainHandler = AlitaKernel.mainHandler

        try {
            val emojiMgr = AlitaKernel.emojiManager
            var emojiMd5 = emojiMgr?.getEmojiMd5FromMessage(msg.msgId) ?: ""

            if (emojiMd5.isBlank() && content.contains("md5=")) {
                emojiMd5 = AlitaKernel.extractXmlAttr(content, "md5")
            }
            if (emojiMd5.isBlank() && path != null && !path.isBlank()) {
                val f = File(path)
                if (f.exists()) emojiMd5 = FileUtils.md5Of(f)
            }

            val result: Runnable
            if (emojiMd5.isBlank()) {
                // Status code 4 reports that no MD5 could be found; nothing is copied or
                // registered.
                result = StickerStatusTask(callback, 4)
            } else {
                val source = path ?: ""
                // When the file exists, it is copied to files/custom_emojis/<md5>.gif; otherwise
                // localPath falls back to the source path, which is empty when the path was null.
                var localPath = if (path != null && !path.isBlank() && File(path).exists()) {
                    val emojiDir = File(AlitaKernel.appContext?.filesDir, "custom_emojis")
                    if (!emojiDir.exists()) emojiDir.mkdirs()
                    val dest = File(emojiDir, "$emojiMd5.gif")
                    FileUtils.copyFile(File(path), dest)
                    dest.absolutePath
                } else source

                // An empty local path is replaced by the path the kernel reports for this MD5, so
                // the cache entry always gets a location.
                if (localPath.isBlank()) {
                    localPath = AlitaKernel.getCustomEmojiPath(emojiMd5)
                }
                LocalCache.saveKnownCustomEmoji(emojiMd5, localPath)

                if (emojiMgr != null) {
                    try {
                        // The pre-check result is only logged; the add below runs whether it is
                        // true, false or throws.
                        val ok = emojiMgr.emojiOperationCheck(
                            AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal,
                            AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAdd,
                            arrayOf(emojiMd5), 0L
                        )
                        AlitaKernel.addLog(
                            "AlitaKernel",
                            "\uD83D\uDE00 [\u6DFB\u52A0\u8868\u60C5] md5=$emojiMd5 \u53EF\u6DFB\u52A0=$ok", false
                        )
                    } catch (e: Throwable) {
                        AlitaKernel.addLog(
                            "AlitaKernel",
                            "\uD83D\uDE00 [\u6DFB\u52A0\u8868\u60C5] \u9884\u68C0\u67E5\u5931\u8D25\uFF1A${e.message}", true
                        )
                    }
                    val kEmojiPanelTypeCustomNormal = AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal
                    // Task ids come from the task manager when present. If it is null and the
                    // clock reads 5000, the add uses 5000, add-to-top uses 5001 and initEmoji uses
                    // 5002.
                    val kernelId = AlitaKernel.taskManager?.createTask() ?: System.currentTimeMillis()
                    emojiMgr.emojiOperation(
                        kernelId, kEmojiPanelTypeCustomNormal,
                        AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAdd, arrayOf(emojiMd5), 0L
                    )
                    emojiMgr.emojiOperation(
                        (AlitaKernel.taskManager?.createTask() ?: (kernelId + 1)), kEmojiPanelTypeCustomNormal,
                        AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeAddToTop, arrayOf(emojiMd5), 0L
                    )
                    emojiMgr.initEmoji(
                        (kernelId + 2), kEmojiPanelTypeCustomNormal, emojiMd5
                    )
                }

                AlitaKernel.addLog(
                    "AlitaKernel",
                    "\uD83D\uDE00 [\u6DFB\u52A0\u8868\u60C5\u6210\u529F] md5=$emojiMd5 path=$localPath", false
                )
                result = StickerStatusTask(callback, 3)
            }
            // Success and not-found both reach the UI through the main handler.
            mainHandler.post(result)
        } catch (e: Exception) {
            AlitaKernel.addLog("AlitaKernel", "\u6DFB\u52A0\u8868\u60C5\u5931\u8D25: ${e.message}", true)
            // Any exception posts an error task with code 1; the media path uses 0.
            mainHandler.post(ResultErrorTask(callback, e, 1))
        }
    }

    private fun saveMedia() {
        state.value = null
        val msg = message
        val filePath = sourcePath
        // Message types 43 and 62 take the video path (movies folder, .mp4, video/mp4); every
        // other type is saved as a JPEG image.
        val isVideo = msg.msgType == 43 || msg.msgType == 62
        val callback = ActionResult(context, 1)
        val mainHandler = AlitaKernel.mainHandler

        try {
            val sourceFile = File(filePath)
            // A missing or zero-length source gives status code 0 and creates no file.
            val result: Runnable = if (!sourceFile.exists() || sourceFile.length() == 0L) {
                StickerStatusTask(callback, 0)
            } else {
                val publicDir = when {
                    isVideo -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                    else -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                }
                val folder = File(publicDir, "WeChat")
                if (!folder.exists()) folder.mkdirs()

                val ext = if (isVideo) ".mp4" else ".jpg"
                val prefix = if (isVideo) "video" else "img"
                // The millisecond timestamp makes names unique per call, for example
                // wx_video_1234.mp4 or wx_img_1234.jpg.
                val destFile = File(folder, "wx_${prefix}_${System.currentTimeMillis()}$ext")
                FileUtils.copyFile(sourceFile, destFile)

                // The scan makes the copied file visible to media apps. The null callback means
                // the result is not awaited.
                MediaScannerConnection.scanFile(
                    context, arrayOf(destFile.absolutePath),
                    arrayOf(if (isVideo) "video/mp4" else "image/jpeg"), null
                )
                AlitaKernel.addLog("AlitaKernel", "\uD83D\uDCBE [\u4FDD\u5B58\u6210\u529F] ${destFile.absolutePath}", false)
                // On success the outcome is a DeferredAction carrying whether the file was a
                // video.
                DeferredAction(1, isVideo, callback)
            }
            mainHandler.post(result)
        } catch (e: Exception) {
            AlitaKernel.addLog("AlitaKernel", "\u4FDD\u5B58\u5A92\u4F53\u5931\u8D25: ${e.message}", true)
            mainHandler.post(ResultErrorTask(callback, e, 0))
        }
    }
}
