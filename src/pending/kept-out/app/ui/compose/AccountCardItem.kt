/*
 * Renders one entry of a scaling lazy list as a card that holds the account header. SettingsCard
 * gets a modifier, a content padding and a body built from the three constructor values. The group
 * is skipped when the composer allows it and the flags show no change; otherwise the card is
 * emitted, wrapped in trace events while tracing runs.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import com.brinorex.wxkids.data.model.UserInfo
import components.SettingsCard

/** Account card item: shows the account header content inside a padded card. */
class AccountCardItem(
    private val displayNickname: String,
    private val displayUserInfo: UserInfo?,
    private val selectedAccountIndex: MutableIntState
) : Function3<ScalingLazyListItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: ScalingLazyListItemScope, composer: Composer, changed: Int) {
        // Masking with 0x51 keeps bits 0, 4 and 6. The body is skipped only when the result is 16,
        // which means bit 4 is set and bits 0 and 6 are clear, and only if the composer also
        // reports skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1065317328,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.AccountDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AccountDetailScreen.kt:77)"
                )
            }
            // The card takes 94% of the available width, with 2 dp of padding above and below.
            val cardMod = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp)
            SettingsCard(
                cardMod,
                0L,
                PaddingValues(12.dp, 12.dp),
                composableLambda(
                    composer,
                    915837545,
                    true,
                    AccountHeaderCardContent(displayNickname, displayUserInfo, selectedAccountIndex)
                ),
                composer,
                3462,
                2
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
