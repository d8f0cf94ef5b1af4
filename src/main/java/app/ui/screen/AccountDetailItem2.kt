/*
 * Shows one account entry inside a Wear scaling lazy list as a card holding the WechatIdRow for
 * the given user info. The card spans 94% of the row width and has 10 dp of vertical inner
 * padding.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Md3eCard
import com.brinorex.wxkids.data.model.UserInfo

class AccountDetailItem2(
    val userInfo: UserInfo
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        Md3eCard(
            Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = 1.dp),
            contentPadding = PaddingValues(16.dp, 10.dp)
        ) {
            WechatIdRow(userInfo)
        }
    }
}
