/*
 * A callback that writes an untyped result into Compose state according to mode: mode 0 takes a
 * contact search result, and any other mode takes a path to a QR image that is copied into app
 * storage. Each branch casts directly, so a value of the wrong type throws.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.SearchContactResult
import java.io.File

internal class SearchResultHandler(
    private val context: Context,
    private val loadingState: MutableState<Any?>,
    private val searchResultState: MutableState<Any?>,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // 搜索联系人结果
                val result = value as SearchContactResult
                loadingState.value = false
                searchResultState.value = result
                // For a not-found result, a toast shows its error message, or a default
                // user-not-found text when that message is blank.
                if (!result.isFound) {
                    val errMsg = result.errorMessage.ifBlank { "该用户不存在" }
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // 将二维码图片复制到应用私有目录
                val path = value as String
                // Any copy failure, such as a missing source file, gives an empty path, so the
                // settings and the loading state stay unchanged; the result flag is set to false
                // either way.
                val savedPath = runCatching {
                    val dest = File(context.filesDir, "receive_qr.png")
                    File(path).copyTo(dest, overwrite = true)
                    dest.absolutePath
                }.getOrElse { "" }
                if (savedPath.isNotBlank()) {
                    AppSettings.updateReceiveQrPath(savedPath)
                    loadingState.value = savedPath
                }
                searchResultState.value = false
            }
        }
    }
}
