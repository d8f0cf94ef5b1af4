/*
 * Fills a scaling lazy list with a contact's detail page: header, profile card, info rows, an
 * actions section, action buttons and a bottom spacer at the end. Which rows appear depends on
 * expanded.value, isSelf and whether each optional callback is non-null, all read at the moment
 * this builder runs. The profile card receives the expanded state object itself, while
 * loadingMoments is only read here.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

class ContactDetailColumn(
    private val isSelf: Boolean,
    private val onVoiceCallClick: ((String, String) -> Unit)?,
    private val onVideoCallClick: ((String, String) -> Unit)?,
    private val onRemarkClick: ((String, String) -> Unit)?,
    private val onAddFriendClick: ((String, String) -> Unit)?,
    private val onHeaderClick: () -> Unit,
    private val avatarUrl: String,
    private val displayName: String,
    private val alias: String,
    private val expanded: MutableState<Boolean>,
    private val nickname: String,
    private val remark: String,
    private val wechatId: String,
    private val onMessageClick: (String, String) -> Unit,
    private val loadingMoments: MutableState<Boolean>
) : Function1<ScalingLazyListScope, Unit> {
    override fun invoke(columnScope: ScalingLazyListScope) {
        // Keys must stay unique within one list, so any new row needs a key not used below.
        columnScope.item(key = "header") {
            HeaderContent(onClick = onHeaderClick)
        }
        columnScope.item(key = "profile_card") {
            ProfileCardContent(
                avatarUrl = avatarUrl,
                displayName = displayName,
                alias = alias,
                expanded = expanded
            )
        }
        columnScope.item(key = "info_nickname") {
            NicknameInfoContent(nickname = nickname)
        }
        // When expanded, the remark row is added only for other people. For example, a self
        // profile with expanded true shows header, profile_card, info_nickname and info_wechat_id.
        if (expanded.value) {
            if (!isSelf) {
                columnScope.item(key = "info_remark") {
                    RemarkFieldItem(remark = remark)
                }
            }
            columnScope.item(key = "info_wechat_id") {
                FriendWeChatItemLambda(wechatId = wechatId, avatarUrl = avatarUrl)
            }
        }

        columnScope.item(key = "section_actions", content = SettingsLambdas.settingsHeader)

        // The message button depends only on expanded, not on isSelf.
        if (expanded.value) {
            columnScope.item(key = "btn_message") {
                FriendActionItemLambda(
                    onClick = onMessageClick,
                    avatarUrl = avatarUrl,
                    alias = alias
                )
            }
        }
        if (expanded.value) {
            // Copying the nullable callback into a local gives the item lambda a non-null value to
            // capture.
            val safeVoice = onVoiceCallClick
            if (safeVoice != null && !isSelf) {
                columnScope.item(key = "btn_voice_call") {
                    FriendActionItemLambda(
                        onClick = safeVoice,
                        avatarUrl = avatarUrl,
                        alias = alias
                    )
                }
            }
            val safeVideo = onVideoCallClick
            if (safeVideo != null && !isSelf) {
                columnScope.item(key = "btn_video_call") {
                    FriendActionItemLambda(
                        onClick = safeVideo,
                        avatarUrl = avatarUrl,
                        alias = alias
                    )
                }
            }
            val safeRemark = onRemarkClick
            if (safeRemark != null && !isSelf) {
                columnScope.item(key = "btn_remark") {
                    EmojiPickerLambda(
                        currentEmoji = remark,
                        onSelect = safeRemark,
                        avatarUrl = avatarUrl,
                        alias = alias
                    )
                }
            }
        } else {
            val safeAdd = onAddFriendClick
            if (safeAdd != null) {
                columnScope.item(key = "btn_add_friend") {
                    FriendActionItemLambda(
                        onClick = safeAdd,
                        avatarUrl = avatarUrl,
                        alias = alias
                    )
                }
            }
        }
        // The loading row comes just before the bottom spacer and appears only while
        // loadingMoments is true.
        if (loadingMoments.value) {
            columnScope.item(key = "loading", content = SettingsLambdas.settingsFooter)
        }

        columnScope.item(key = "bottom_space", content = SettingsLambdas.settingsDialog)
    }
}
