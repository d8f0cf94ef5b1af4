/*
 * A single-argument callback whose branch is fixed by action. readContent must already have the
 * type that branch casts to, or the cast throws. The two shared MutableState holders mean
 * different things per branch: for the QR path, loading receives a file path, not a flag. Nickname
 * edits finish later, through a callback registered in AlitaKernel.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.SearchContactResult
import com.tencent.wechat.alita.proto.entity.AlitaBaseRequestEntity
import java.io.File
import app.kernel.AlitaKernel
import app.chat.ui.MainContainerContent

/**
 * 个人资料页的事件处理，按 [action] 分发：
 * - 0：修改昵称，清理输入后更新当前登录账号的资料，结果交给 [MainContainerContent] 回调。
 * - 1：显示搜索联系人的结果，未找到时弹出提示。
 * - 其他：把选中的二维码图片复制到应用私有的 files 目录，并保存新路径到 AppSettings。
 */
class ProfileActionHandler(
    private val context: Context,
    private val loading: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    val action: Int,
) : (Any?) -> Unit {
    override fun invoke(readContent: Any?) {
        when (action) {
            0 -> {
                val editText = readContent as String
                val proposed = editText.trim()
                if (proposed.isBlank()) {
                    Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show()
                } else {
                    // The loading flag is cleared before the user service is checked, so every
                    // nickname outcome below leaves it false, including early failures.
                    loading.value = false
                    val kernelCallback = MainContainerContent(context, proposed, resultState, 1)
                    val userManager = AlitaKernel.getUserManager()
                    if (userManager == null) {
                        kernelCallback(false, "用户服务未就绪")
                    } else {
                        val normalized = proposed.trim()
                        when {
                            normalized.isEmpty() -> kernelCallback(false, "昵称不能为空")
                            // Matching the current nickname skips the request. With the current
                            // nickname Tom, the input "  Tom " trims to Tom and is reported as a
                            // success without any update call.
                            normalized == AlitaKernel.getCurrentUser().nickname -> kernelCallback(true, "昵称没有变化")
                            else -> {
                                // Any throwable from reading or building the profile, or from the
                                // update call, becomes a failed callback. The exception message is
                                // used when there is one.
                                try {
                                    val uProfile = userManager.getLoggedInUserProfile()
                                    val uInfo = uProfile?.getUserInfo()
                                    if (uProfile == null || uInfo == null) {
                                        kernelCallback(false, "读取账号资料失败，请稍后重试")
                                    } else {
                                        // The builders copy the existing user info and profile and
                                        // replace only the nickname, so every other field is sent
                                        // unchanged.
                                        val newNick = AlitaBaseRequestEntity.SKBuiltinString_t.newBuilder().setString(normalized).build()
                                        val nextInfo = uInfo.toBuilder().setNickName(newNick).build()
                                        val nextProfile = uProfile.toBuilder().setUserInfo(nextInfo).build()
                                        val requestId = System.currentTimeMillis()
                                        // The callback is stored in profileCallbacks under the
                                        // millisecond request id before the update is sent, so the
                                        // entry already exists when the request goes out.
                                        AlitaKernel.profileCallbacks[requestId] = kernelCallback
                                        userManager.updateLoggedInUserProfile(requestId, nextProfile)
                                        AlitaKernel.log("AlitaKernel", "👤 [发起改昵称] reqId=$requestId nick=$normalized", false)
                                    }
                                } catch (e: Throwable) {
                                    AlitaKernel.log("AlitaKernel", "👤 改昵称异常: ${e.message}", true)
                                    kernelCallback(false, e.message ?: "修改昵称失败")
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val result = readContent as SearchContactResult
                loading.value = false
                // The result is stored even when nothing was found. The toast uses a default text
                // only when errorMessage is blank.
                resultState.value = result
                if (!result.isFound) {
                    val msg = result.errorMessage
                    Toast.makeText(context, if (msg.isBlank()) "该用户不存在" else msg, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val sourcePath = readContent as String
                // Any copy failure, such as a missing source file, becomes an empty string; the
                // cast above is outside runCatching and can still throw.
                val destination = runCatching {
                    val target = File(context.getFilesDir(), "receive_qr.png")
                    File(sourcePath).copyTo(target, overwrite = true)
                    target.absolutePath
                }.getOrDefault("")
                // Settings and loading change only after a successful copy into
                // files/receive_qr.png, which is overwritten on each call. resultState becomes
                // false either way.
                if (!destination.isBlank()) {
                    AppSettings.updateReceiveQrPath(destination)
                    loading.value = destination
                }
                resultState.value = false
            }
        }
    }
}
