/*
 * Builds the certificate action button for a scaling lazy list; manageMode picks its title, and
 * screen size picks its width and minimum height; tapping it sets the held state to true.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import keepalive.KeepAliveManager
import app.ui.components.ActionButton

public class LoginCertButtonLambda(val manageMode: Boolean, val state: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // A screen counts as small when its shorter side is under 210dp: 200×240 is small and gets
        // a 34dp minimum height, while 220×240 gets 38dp.
        val smallScreen = minOf(KeepAliveManager.widthDp, KeepAliveManager.heightDp) < 210

        val certTitle = if (manageMode) "管理 iLink 证书" else "配置 iLink 证书"

        val onCertClick = remember { { state.value = true } }

        // Non-compact layouts always use 0.98; compact ones use 0.92 on a small screen and 0.94
        // otherwise.
        val certFraction = if (!KeepAliveManager.compact) 0.98f else if (minOf(KeepAliveManager.widthDp, KeepAliveManager.heightDp) < 210) 0.92f else 0.94f

        ActionButton(certTitle, onCertClick, Modifier.fillMaxWidth(certFraction).heightIn(min = if (smallScreen) 34.dp else 38.dp), content = {
            GroupParticipantAvatarDetailsContent(
                smallScreen,
                manageMode
            )
        })
    }
}
