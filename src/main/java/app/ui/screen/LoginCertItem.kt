/*
 * Shows one pill button whose label and leading spacer width (8 dp versus 6 dp) follow
 * isManageMode; tapping the button flips certErased.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton

@Composable
fun ScalingLazyListItemScope.LoginCertItem(
    isManageMode: Boolean,
    certErased: MutableState<Boolean>
) {
    val label = if (isManageMode) "管理 iLink 证书" else "配置 iLink 证书"
    val iconRow: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(if (isManageMode) 8.dp else 6.dp))
    }
    // The click writes through the caller's MutableState, so any reader of certErased sees the
    // flipped value and recomposes.
    PillButton(
        text = label,
        onClick = remember { { certErased.value = !certErased.value } },
        modifier = Modifier.fillMaxWidth(0.94f),
        leadingIcon = iconRow
    )
}
