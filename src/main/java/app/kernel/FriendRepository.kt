package app.kernel

import com.brinorex.wxkids.data.model.ContactItem

/** Friend lookups over the kernel's contact list, for the profile screens. */
class FriendRepository {

    /** True when [username] is in the contact list and was not deleted here. */
    fun isFriend(username: String): Boolean {
        if (username.isBlank() || AlitaKernel.isRecentlyDeleted(username)) return false
        val list = try { AlitaKernel.contactManager?.contactList } catch (t: Throwable) { null } ?: return false
        return list.contactList.any { it.username == username }
    }

    /** The contact [username] as the kernel knows it, or null. */
    fun getFriendByUsername(username: String): ContactItem? {
        if (username.isBlank()) return null
        val c = try { AlitaKernel.contactManager?.getContact(username) } catch (t: Throwable) { null } ?: return null
        return ContactItem(
            username = c.username ?: username,
            nickname = c.nickname ?: "",
            alias = c.alias ?: "",
            remark = c.remark ?: "",
            avatarUrl = c.avatarUrl ?: "",
            avatarPath = AlitaKernel.getAvatarPath(username),
            isTop = c.flag and 0x800 != 0
        )
    }
}
