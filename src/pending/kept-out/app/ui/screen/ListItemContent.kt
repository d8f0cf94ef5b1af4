/*
 * Maps a row position in a settings list to the header drawn there, and every row calls the same
 * onClick. Each index from 0 to 15 picks a label and either PageHeader or subPageHeader, which
 * always gets null as its third argument. The scope parameter lets invoke match the item-content
 * shape of a ScalingLazyList.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PageHeader
import app.ui.components.subPageHeader

class ListItemContent(
    val index: Int,
    val onClick: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // Every index outside 0 to 15 lands in else. For example, both 16 and -1 draw the Shizuku
        // row, so inserting a row shifts every later label unless the numbers are changed.
        when (index) {
            0 -> subPageHeader("个人账号", onClick, null)
            1 -> PageHeader("加好友", onClick)
            2 -> PageHeader("表情", onClick)
            3 -> PageHeader("相册", onClick)
            4 -> PageHeader("iLink 证书配置", onClick)
            5 -> subPageHeader("收款", onClick, null)
            6 -> subPageHeader("关于", onClick, null)
            7 -> subPageHeader("聊天设置", onClick, null)
            8 -> subPageHeader("通用设置", onClick, null)
            9 -> subPageHeader("个性化设置", onClick, null)
            10 -> subPageHeader("保活设置", onClick, null)
            11 -> subPageHeader("通知设置", onClick, null)
            12 -> PageHeader("设置", onClick)
            13 -> subPageHeader("空间明细", onClick, null)
            14 -> subPageHeader("数据与存储", onClick, null)
            15 -> PageHeader("聊天记录", onClick)
            else -> subPageHeader("Shizuku 专区", onClick, null)
        }
    }
}
