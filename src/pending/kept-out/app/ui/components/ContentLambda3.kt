/*
 * Restart callback that calls messageKindIcon for kind 0 and keepAliveStateRow for every other
 * kind, using the saved message, modifier and id. The parameters are stored as Any and cast back
 * when called, so a kind that does not match the stored types throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.screen.keepAliveStateRow
import com.brinorex.wxkids.data.model.MessageKind

/**
 * 重组回调：以保存的参数重新调用 kind 对应的 Composable。
 */
class ContentLambda3(
    private val message: Any,
    private val modifier: Any,
    private val id: Long,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            // Both branches ignore the incoming changed value and pass the saved changedFlags with
            // the lowest bit set.
            0 ->
                messageKindIcon(
                    message as MessageKind,
                    modifier as Modifier,
                    id,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )

            else ->
                keepAliveStateRow(
                    message as String,
                    modifier as String,
                    id,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )
        }
    }
}
