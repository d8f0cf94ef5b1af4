/*
 * Holds the arguments for one of two composable calls in shared untyped fields. Each public
 * constructor fixes the mode, 0 for ProfileCard or 1 for SharedChatRecordScreen, and invoke casts
 * the fields back.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.kernel.functions.VoidAction
import com.brinorex.wxkids.data.model.GroupInfo
import com.brinorex.wxkids.data.model.SharedChatRecord

internal class ChatRecordDialogLambda private constructor(
    val mode: Int,
    val flag: Boolean,
    val title: String,
    val changedFlags: Int,
    val data: Any,
    val action: Any,
    val context: Any,
) {
    /**
     * The modifier is stored in the context field, and invoke casts it back to Modifier for the
     * screen.
     */
    constructor(
        record: SharedChatRecord, flag: Boolean, title: String, action: VoidAction, modifier: Modifier, changedFlags: Int,
    ) : this(1, flag, title, changedFlags, record, action, modifier)

    /**
     * Arguments are stored crosswise: text goes to title and title goes to data, so ProfileCard
     * receives the text first and then the title.
     */
    constructor(
        text: String, title: String, flag: Boolean, info: GroupInfo, context: Context, changedFlags: Int,
    ) : this(0, flag, text, changedFlags, title, info, context)

    /** Renders the shared chat record screen with optional action button. */
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> ProfileCard(title, data as String, flag, action as GroupInfo, context as Context)
            else -> SharedChatRecordScreen(
                record = data as SharedChatRecord,
                animateContent = flag,
                title = title,
                onAction = action as VoidAction,
                modifier = context as Modifier,
            )
        }
    }
}
