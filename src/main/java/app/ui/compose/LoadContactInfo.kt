/*
 * Resolves a username through the kernel's contact manager and returns a pair: a ContactItem with
 * names, avatar URL and local avatar path, and a flag for whether the lookup yields a non-blank
 * username. Exceptions during either lookup become null or false instead of propagating.
 */
package app.ui.compose

import android.util.Log
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.ContactItem

suspend fun LoadContactInfo(username: String): Pair<ContactItem?, Boolean> {

    // ── 联系人 ────────────────────────────────────────────────────────────
    val friend: ContactItem? = if (username.isNotBlank() && !username.endsWith("@chatroom")) {
        runCatching {
            AlitaKernel.contactManager?.getContact(username)?.let { c ->
                val wxid = c.username ?: ""
                if (wxid.isNotBlank()) {
                    val nickname = c.nickname ?: ""
                    // Alias and remark each fall back to an empty string if reading them fails, so
                    // the contact is still built.
                    val alias    = runCatching { c.alias       ?: "" }.getOrDefault("")
                    val remark   = runCatching { c.remark      ?: "" }.getOrDefault("")
                    val bigImg   = c.avatarUrl ?: ""
                    val smallImg = AlitaKernel.getAvatarPath(wxid)
                    ContactItem(wxid, nickname, alias, remark, bigImg, smallImg)
                } else null
            }
        }.getOrElse { e ->
            Log.w("AlitaKernel", "读取联系人 $username 资料失败: ${e.message}")
            null
        }
    } else null

    // Whether the username resolves to a contact with a non-blank username
    val isContact = if (username.isNotBlank()) {
        // Chatroom names are not excluded here, so a group can give true while the contact is
        // null.
        runCatching {
            val wxid = AlitaKernel.contactManager?.getContact(username)?.username
            wxid != null && wxid.isNotBlank()
        }.getOrDefault(false)
    } else false

    return Pair(friend, isContact)
}
