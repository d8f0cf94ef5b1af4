/*
 * Holds a group chat's details: the owner, the announcement with its editor and time, member
 * counts and the member list, all defaulting to empty or zero.
 */
package com.brinorex.wxkids.data.model

data class GroupInfo(
    val roomId: String = "",
    val name: String = "",
    val owner: String = "",
    val ownerName: String = "",
    val announcement: String = "",
    val announcementEditor: String = "",
    val announcementTime: Long = 0,
    val memberCount: Int = 0,
    val maxCount: Int = 0,
    val myNickName: String = "",
    val members: List<ChatMemberItem> = emptyList(),
)
