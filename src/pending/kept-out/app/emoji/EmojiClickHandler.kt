/*
 * Handles one click in one of two modes chosen by kind, casting the three constructor arguments to
 * the types that mode needs. A nonzero kind deletes the clicked custom emoji by its md5 through an
 * operation request bound to the host, then dismisses the dialog if it is showing. Zero forwards
 * the click to the callback's listener with the button id read from the view's tag.
 */
package app.emoji

import android.view.View
import androidx.lifecycle.p0_2
import androidx.lifecycle.r0_2
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity
import dialog.ActionDialog
import emojipanel.EmojiPanelHost
import emojirepo.EmojiOperationRequest
import flowkit.FlowOps
import request.RequestFlow
import viewholder.ItemViewHolder

class EmojiClickHandler(
    val target: Any,
    val owner: Any,
    val data: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (kind != 0) {

            val entity = target as AlitaEmojiEntity.CustomEmoji
            val host = owner as EmojiPanelHost
            val panel = data as ActionDialog

            val deleteOp = AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeDel
            val panelType = AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal

            val md5 = entity.md5

            val req = EmojiOperationRequest(panelType, deleteOp, arrayOf(md5))

            // Delete the custom emoji and bind the request to the host's lifecycle
            val async = FlowOps.bindOwner(RequestFlow(0, req), host)
            FlowOps.launchWith(async, p0_2.g, r0_2(4, host))

            // The dialog closes right after the request is launched, without waiting for the
            // request to finish.
            if (panel.isShowing) {
                panel.dismiss()
            }
            return
        }

        val viewHolder_ = target as ItemViewHolder
        val status_ = owner as NicknameEditorCallback
        val command = data as ErrorRunnable

        val tagObj = viewHolder_.view.getTag(
            com.tencent.boardlib.R.id.btn
        )

        // This cast throws if the tag is missing or is not an Int.
        val btnId = tagObj as Int
        status_.listener.onItemClick(command, viewHolder_, btnId)
    }
}
