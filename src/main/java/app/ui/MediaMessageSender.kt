/*
 * Sends a picked photo or video to the conversation named in the activity's view model, then
 * closes the picker UI. The instance is a one-argument function whose mode picks the path: 0
 * treats the argument as an image path, and any other value treats it as a video path. Each path
 * tries to write a JPEG thumbnail into the kernel context's cache directory, logs the send, and
 * asks the kernel's message manager to send it under a fresh task id. It then syncs conversations
 * and launches a follow-up coroutine in the view model's scope. Both paths end by hiding the
 * overlay in activeChatState and the menu in stateA, whether or not anything was sent.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.chat.AfterImageSentTask
import app.chat.AfterVideoSentTask
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Lambda

/**
 * Lambda(1) declares arity one, matching the single path argument that invoke casts to String.
 */
class MediaMessageSender(activity: MainActivity, activeChatState: MutableState<*>, stateA: MutableState<*>, mode: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * 0 selects the image branch; every other value selects the video branch.
     */
    val mode: Int = mode
    val activity: MainActivity = activity
    /**
     * Passed to ChatRefresher.setOverlayVisible(false) at the end of each branch.
     */
    val activeChatState: MutableState<*> = activeChatState
    /**
     * Passed to ChatRefresher.setMenuVisible(false) at the end of each branch.
     */
    val stateA: MutableState<*> = stateA

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // A non-String argument throws ClassCastException here, before anything is sent or
                // hidden.
                val pickedPhotoPath = p1 as String
                val viewModel = MainActivity.getActionModel(activity)
                // A blank path or a blank conversation name skips the send, the sync and the
                // follow-up task, but the overlay and menu are still hidden below.
                if (pickedPhotoPath.isNotBlank() && viewModel.conversationName.isNotBlank()) {
                    val targetUser = viewModel.conversationName
                    val taskManager = AlitaKernel.taskManager
                    // If either manager is null, no message is handed over, yet the sync and the
                    // follow-up task below still run.
                    if (taskManager != null) {
                        val manager = AlitaKernel.messageManager
                        if (manager != null) {
                            val taskId = taskManager.createTask()
                            // Declared outside the try so the catch block can recycle it if a
                            // later step throws.
                            var decodedBitmap: Bitmap? = null
                            // Falls back to the original image when no thumbnail can be written
                            val thumbPath = try {
                                val opts = BitmapFactory.Options()
                                // This pass reads only the dimensions; a file that cannot be
                                // decoded leaves outWidth or outHeight at zero or below, which
                                // yields a null bitmap and the original-path fallback.
                                opts.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(pickedPhotoPath, opts)
                                decodedBitmap = if (opts.outWidth > 0 && opts.outHeight > 0) {
                                    // Largest power-of-two sample size that keeps both sides at 360 px or more
                                    var sampleSize = 1
                                    // For a 4000x3000 photo the loop goes 1, 2, 4, 8 and stops
                                    // because 4000/16 = 250 is under 360. The image is then
                                    // decoded at 500x375 instead of full size, which keeps memory
                                    // low before scaling.
                                    while (opts.outWidth / (sampleSize * 2) >= 360 && opts.outHeight / (sampleSize * 2) >= 360) sampleSize *= 2
                                    val sampleOptions = BitmapFactory.Options()
                                    sampleOptions.inSampleSize = sampleSize
                                    BitmapFactory.decodeFile(pickedPhotoPath, sampleOptions)
                                } else null
                                val bitmapLocal = decodedBitmap
                                if (bitmapLocal == null) {
                                    pickedPhotoPath
                                } else {
                                    // Scaled to a fixed 120x120 whatever the source's aspect
                                    // ratio.
                                    val scaledLocal = Bitmap.createScaledBitmap(bitmapLocal, 120, 120, true)
                                    // The millisecond timestamp keeps names distinct between
                                    // calls; a null context gives File a null parent, so the bare
                                    // name is used.
                                    val thumbFile = File(AlitaKernel.context?.cacheDir, "thumb_" + System.currentTimeMillis() + ".jpg")
                                    // use closes the stream even if compress throws; JPEG quality
                                    // is 70.
                                    FileOutputStream(thumbFile).use { scaledLocal.compress(Bitmap.CompressFormat.JPEG, 70, it) }
                                    val thumbnailPath = thumbFile.absolutePath
                                    bitmapLocal.recycle()
                                    thumbnailPath
                                }
                            } catch (ex: Throwable) {
                                // Any failure in decoding, scaling or writing falls back to the
                                // original image path as its own thumbnail.
                                decodedBitmap?.recycle()
                                pickedPhotoPath
                            }
                            AlitaKernel.addLog("AlitaKernel", "\ud83d\udcf7 \u53d1\u9001\u56fe\ufffd?-> " + targetUser + ", path=" + pickedPhotoPath + ", thumb=" + thumbPath, false)
                            // The image argument is the picked path; thumbPath is either the new
                            // cache file or that same path.
                            manager.sendImageMessage(taskId, targetUser, pickedPhotoPath, thumbPath, false)
                        }
                    }
                    // Runs whenever the path and the conversation name are non-blank, even if no
                    // message reached the manager.
                    AlitaKernel.syncConversations(false)
                    // AfterImageSentTask is the coroutine body, so it is bound to the view model's
                    // lifetime through viewModelScope.
                    viewModel.viewModelScope.launch(block = AfterImageSentTask(viewModel, null))
                }
                // Runs whether or not a message was sent, closing the overlay and then the menu.
                ChatRefresher.setOverlayVisible(activeChatState, false)
                ChatRefresher.setMenuVisible(stateA, false)
                return Unit
            }
            else -> {
                val pickedVideoPath = p1 as String
                val viewModel = MainActivity.getActionModel(activity)
                if (pickedVideoPath.isNotBlank() && viewModel.conversationName.isNotBlank()) {
                    val targetUser = viewModel.conversationName
                    val taskManager = AlitaKernel.taskManager
                    if (taskManager != null) {
                        val manager = AlitaKernel.messageManager
                        if (manager != null) {
                            val taskId = taskManager.createTask()
                            // Used only for its byte length below; File.length() returns 0 for a
                            // missing file.
                            val file = File(pickedVideoPath)
                            // An empty path means the video is sent without a thumbnail
                            val thumbPath = try {
                                // A null thumbnail or any exception leaves thumbPath empty instead
                                // of stopping the send.
                                val videoThumbnail = ThumbnailUtils.createVideoThumbnail(pickedVideoPath, 1)
                                if (videoThumbnail == null) {
                                    ""
                                } else {
                                    val thumbFile = File(AlitaKernel.context?.cacheDir, "vthumb_" + System.currentTimeMillis() + ".jpg")
                                    // Quality 75, and the vthumb_ prefix keeps these files apart
                                    // from the image thumbnails.
                                    FileOutputStream(thumbFile).use { videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 75, it) }
                                    thumbFile.absolutePath
                                }
                            } catch (ex: Throwable) {
                                ""
                            }
                            // Thumbnail size and play length are fixed values, not read from the
                            // video. The video length is the file size in bytes, and toInt() wraps
                            // past Int.MAX_VALUE: 3,000,000,000 bytes becomes a negative number.
                            val infoObj = AlitaMessageEntity.VideoInfo.newBuilder()
                                .setVideoFilePath(pickedVideoPath)
                                .setVideoThumbFilePath(thumbPath)
                                .setThumbWidth(160)
                                .setThumbHeight(160)
                                .setPlayLength(10)
                                .setVideoLength(file.length().toInt())
                                .build()
                            AlitaKernel.addLog("AlitaKernel", "\ud83c\udfac \u53d1\u9001\u89c6\ufffd?-> " + targetUser + ", path=" + pickedVideoPath + ", thumb=" + thumbPath, false)
                            manager.sendVideoMessage(taskId, targetUser, infoObj, false)
                        }
                    }
                    AlitaKernel.syncConversations(false)
                    // Same sync and follow-up order as the image branch, using AfterVideoSentTask.
                    viewModel.viewModelScope.launch(block = AfterVideoSentTask(viewModel, null))
                }
                ChatRefresher.setOverlayVisible(activeChatState, false)
                ChatRefresher.setMenuVisible(stateA, false)
                return Unit
            }
        }
    }
}
