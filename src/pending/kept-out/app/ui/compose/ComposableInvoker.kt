/*
 * Re-runs one of several composables from arguments captured earlier, chosen by an integer
 * variant. The primary constructor stores four untyped argument slots, the changed bitmask and the
 * variant. The two secondary constructors fix the variant at 6 and 0 and place their parameters
 * into the slots in the order invoke reads them back. When called, invoke needs a Composer as its
 * first argument. It casts the slots to the parameter types of the chosen composable. The
 * file-level suppression lets it call the internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.chat.ui.MainActivityActionLambda
import app.chat.ui.StateResetLambda
import app.functions.ClickCallback
import app.functions.ComposableFunction2
import app.functions.VoidAction
import com.brinorex.wxkids.data.model.UserInfo

// Re-invokes one of several composables with the captured arguments; variant selects which one.
class ComposableInvoker(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: VoidAction,
    private val arg3: Any?,
    private val changed: Int,
    private val variant: Int,
) : ComposableFunction2<Any?, Any?, Any?> {

    /**
     * onSelect goes into arg0 and actions into arg1; variant 6 reaches the else branch, which
     * reads them back in that swapped order.
     */
    constructor(
        actions: MainActivityActionLambda, onAction: VoidAction, modifier: Modifier,
        onSelect: ClickCallback, changed: Int,
    ) : this(onSelect, actions, onAction, modifier, changed, 6)

    /**
     * Places info in arg0 and content in arg1 to match the variant 0 branch.
     */
    constructor(
        info: UserInfo, onAction: VoidAction, content: ComposableFunction2,
        modifier: Modifier, changed: Int,
    ) : this(info, content, onAction, modifier, changed, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, flags: Any?): Any? {
        val c = composer as Composer
        (flags as Number).toInt()
        // Setting the lowest bit before updateChangedFlags turns, for example, changed 6 into 7.
        val changedFlags = updateChangedFlags((changed or 1))
        // Variants 1 to 5 can only come from the primary constructor, and any value other than 0
        // to 5 falls to the else branch.
        when (variant) {
            0 -> userInfoRow(arg0 as UserInfo, arg2, arg1 as ComposableFunction2, arg3 as Modifier, c, changedFlags)
            1 -> twoActionPrompt(arg0 as String, arg1 as String, arg2, arg3 as VoidAction, c, changedFlags)
            2 -> itemPanel(arg0 as ItemModel, arg1 as String, arg2, arg3 as ComposeActionLambda, c, changedFlags)
            3 -> userInfoCard(arg0 as UserInfo, arg1 as String, arg2 as StateResetLambda, arg3 as Modifier, c, changedFlags)
            4 -> textActionRow(arg0 as String, arg1 as String, arg2, arg3 as Modifier, c, changedFlags)
            5 -> itemList(arg0 as List<Nothing>, arg1 as ClickCallback, arg2, arg3 as Modifier, c, changedFlags)
            else -> voiceReplyScreen(
                arg1 as MainActivityActionLambda,
                arg2,
                arg3 as Modifier,
                arg0 as ClickCallback,
                c,
                changedFlags,
            )
        }
        // Returns Unit whichever branch ran, since the composables are called for their effect on
        // the composition.
        return Unit
    }
}
