/*
 * Builds the rows of a ScalingLazyList. Each item gets a fixed string key and a composable lambda,
 * so the list matches rows across recompositions by key rather than by position. Captured states
 * and callbacks pass on to the per-row lambdas, and two rows reuse shared ChatLambdas instances
 * instead of new ones.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.chat.ui.LabelContent
import app.chat.ui.OverlayContent
import com.brinorex.wxkids.data.model.UserInfo

class ScalingColumnContent(
    val `$onMessageClick`: ((UserInfo?, String?) -> Unit)?,
    val `$onHeaderClick`: () -> Unit,
    val `$nickname`: String,
    val `$userInfo`: UserInfo?,
    val `$scrollIndex`: MutableIntState,
    val `$nicknameState`: MutableState<String?>,
    val `$avatarUploading`: MutableState<Boolean?>,
    val `$wechatIdState`: MutableState<String?>
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        val `$this$ScalingColumn` = p1 as ScalingLazyListScope
        `$this$ScalingColumn`.item("header", composableLambdaInstance(-1913610873, true, ScreenItemContent(0, `$onHeaderClick`)))
        `$this$ScalingColumn`.item("profile_card", composableLambdaInstance(-1065317328, true, AccountCardItem(`$nickname`, `$userInfo`, `$scrollIndex`)))
        `$this$ScalingColumn`.item("info_nickname", composableLambdaInstance(-2033278257, true, LabelContent(`$nickname`, `$nicknameState`, 2)))
        `$this$ScalingColumn`.item("info_wechat_id", composableLambdaInstance(1293728110, true, WechatIdItem(`$userInfo`)))
        `$this$ScalingColumn`.item("section_actions", ChatLambdas.chatHeader)
        val messageClick = `$onMessageClick`
        // The message button row exists only when a click handler was given; without it the list
        // goes straight from the actions section to the upload button.
        if (messageClick != null) {
            val effect = messageClick
            `$this$ScalingColumn`.item("btn_message", composableLambdaInstance(469649036, true, OverlayContent(effect, `$userInfo`, `$nickname`, 2)))
        }
        // Named arguments pick the constructor whose secondCapture is typed MutableState, so
        // avatarUploading becomes the flag that case 0 reads and wechatIdState becomes the other
        // capture.
        `$this$ScalingColumn`.item("btn_upload_avatar", composableLambdaInstance(-642193748, true, ScreenItemContent2(firstCapture = `$wechatIdState`, secondCapture = `$avatarUploading`, caseIndex = 0)))
        `$this$ScalingColumn`.item("bottom_space", ChatLambdas.chatBubble)
        return Unit
    }
}
