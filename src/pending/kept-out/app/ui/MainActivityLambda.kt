/*
 * Implements a composable two-argument function that, by selector, opens a chat, shows an
 * announcement or the group rules dialog, draws one of two bottom-bar icon buttons, or shows the
 * keep-alive switch. All branches share the single state, and each branch expects it to hold a
 * different type.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Switch
import app.ui.components.IconButton
import app.ui.components.groupAnnouncementDialog
import app.ui.components.showAnnouncement
import app.ui.screen.BottomBarComposables
import app.ui.screen.KeepAliveSnapshot
import com.brinorex.wxkids.data.model.ActiveChat

/**
 * 按 [selector] 分派的多用途 lambda。
 */
class MainActivityLambda(
    val state: MutableState<Any?>,
    val selector: Int,
) : @Composable (Any?, Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        // Selectors above 4 reach the switch, which needs state to hold a KeepAliveSnapshot.
        when (selector) {
            // Writes an ActiveChat built from p1 and p2, both expected to be Strings; this is the
            // only branch that uses the arguments.
            0 -> state.value = ActiveChat(p1 as String, p2 as String) // 打开会话。
            1 -> showAnnouncement(
                content = state.value as String,
                onShowChange = ActionWrapper(state, 1),
                onChecked = ActionWrapper(state, 2),
            ) // 显示公告。
            // currentTimeMillis is read again on every recomposition of this branch.
            2 -> groupAnnouncementDialog(
                content = """
                    1. 本群只聊手表微信与适配反馈，禁止广告和无关链接
                    2. 反馈问题请附上手表型号、系统版本，最好带截图
                    3. 报 bug 前先看群公告和置顶消息，重复问题会被合并
                    4. 每周五晚 8 点统一回合，其它时间随缘回复
                    5. 安装包都放在群文件里，找新版先翻群文件
                    6. 进群请改备注：型号-昵称，方便定位问题
                    7. 需要内测包的找群主私聊，不要在群里刷屏
                    8. 严禁讨论破解、改机和非官方渠道安装，违者移出
                    9. 群规解释权归群主所有，进群即视为同意以上条款
                """.trimIndent(),
                onConfirm = ActionWrapper(state, 3),
                yesText = "群主",
                currentTimeMillis = System.currentTimeMillis(),
            ) // 显示群公告。
            // Branches 3 and 4 differ only in action id and icon.
            3 -> IconButton(
                action = ActionWrapper(state, 8),
                iconSize = 46.dp,
                icon = BottomBarComposables.lambda1,
            ) // 显示图标按钮。
            4 -> IconButton(
                action = ActionWrapper(state, 9),
                iconSize = 46.dp,
                icon = BottomBarComposables.lambda2,
            ) // 显示图标按钮。
            else -> Switch(
                checked = (state.value as KeepAliveSnapshot).hideRecentsCard,
            ) // 显示后台保活开关。
        }
    }

}
