/*
 * Picks a friend request's display name: its nickname, or the username when the nickname is blank.
 */
package app.kernel

import com.brinorex.wxkids.data.model.FriendRequestItem

internal object DisplayNameSelector : (FriendRequestItem) -> String {
    override fun invoke(p1: FriendRequestItem): String {
        val nick = p1.nickname
        return if (nick.isBlank()) p1.username else nick
    }
}
