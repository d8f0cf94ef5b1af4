/*
 * Draws one of two announcement views for a group, chosen by index. Index 0 shows the card, and
 * any other index shows an input holding the text, editor and time. A null group falls back to
 * empty text and time 0L.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.chat.ui.StateUpdateAction
import app.ui.components.AnnouncementComposables
import com.brinorex.wxkids.data.model.GroupInfo

/**
 * 聊天详情页条目 — 公告卡片与公告内容
 */
class ChatDetailLambda2(private val groupInfo: GroupInfo?, private val editState: MutableState<String>, private val index: Int) {
    @Composable
    operator fun invoke(p1: Any?) {
        when (index) {
            // remember keeps one callback across recompositions instead of building a new one each
            // time.
            0 -> AnnouncementCard(groupInfo = groupInfo, onEditAnnouncement = remember { StateUpdateAction(editState, 27) })
            else -> AnnouncementComposables.AnnouncementInput(announcement = groupInfo?.announcement ?: "", onAnnouncementChange = remember { ResetStateCallback(editState, 2) }, isEditor = null, editorName = groupInfo?.announcementEditor ?: "", editTime = groupInfo?.announcementTime ?: 0L)
        }
    }
}
