/*
 * Handles activity results in two modes chosen by caseIndex: with 0 it copies a picked image Uri
 * into the cache directory and starts an avatar update through AlitaKernel, otherwise it reads a
 * permission result map. stateFlag is shared by both modes. In picker mode it is set once an
 * upload starts, and later picks are ignored while it stays true. In permission mode it records
 * whether all permissions were granted.
 */
package app.ui.screen

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.FileOutputStream
import app.kernel.AlitaKernel
import app.chat.ui.MainContainerContent

internal class AvatarPickerCallback(
    private val caseIndex: Int,
    private val context: Context,
    private val stateFlag: MutableState<Boolean>,
    private val refreshCounter: MutableIntState,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (caseIndex) {
        0 -> {
            val uri = data as Uri?
            if (uri != null && !stateFlag.value) {
                // The millisecond timestamp ties each cached copy's name to the moment of the
                // pick, so earlier copies keep their own files.
                val fileName = "avatar_upload_" + System.currentTimeMillis() + ".jpg"
                // 先把选中的图片复制到缓存目录，失败时得到空路径
                val absolutePath = try {
                    val file = File(context.cacheDir, fileName)
                    // Copying streams through an 8192-byte buffer, and use closes both streams
                    // even when the copy throws.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        FileOutputStream(file).use { output ->
                            input.copyTo(output, 8192)
                        }
                    }
                    file.absolutePath
                } catch (e: Throwable) {
                    ""
                }
                if (!absolutePath.isBlank()) {
                    stateFlag.value = true
                    Toast.makeText(context, "正在上传自定义头像...", Toast.LENGTH_SHORT).show()
                    val onResult = MainContainerContent(context, stateFlag as MutableState<Any?>, refreshCounter)
                    try {
                        val userManager = AlitaKernel.userManager
                        if (userManager == null) {
                            onResult(false, "用户服务未就")
                        } else {
                            // The same timestamp serves as the request id: the callback is stored
                            // under reqId before updateLoggedInUserAvatar receives that id.
                            val reqId = System.currentTimeMillis()
                            AlitaKernel.avatarCallbacks[reqId] = onResult
                            userManager.updateLoggedInUserAvatar(reqId, absolutePath)
                            AlitaKernel.log(
                                "AlitaKernel",
                                "👤 [发起更换头像] reqId=" + reqId + ", path=" + absolutePath,
                                false,
                            )
                        }
                    } catch (e: Throwable) {
                        AlitaKernel.log("AlitaKernel", "👤 更换头像异常: " + e.message, true)
                        onResult(false, e.message ?: "更换头像失败")
                    }
                } else {
                    Toast.makeText(context, "读取图片文件失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
        else -> {
            val map = data as Map<String, Boolean>
            // all returns true on an empty map, so a result with no entries counts as fully
            // granted and bumps refreshCounter.
            val allGranted = map.values.all { it }
            stateFlag.value = allGranted
            if (stateFlag.value) {
                refreshCounter.intValue++
            } else {
                Toast.makeText(context, "未授予相册权限，只能用系统选择", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
}
