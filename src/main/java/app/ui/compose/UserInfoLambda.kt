/*
 * Composable lambda that captures a UserInfo, four actions, a callback and a modifier. Each time
 * it is invoked, it passes them in that order to ProfileScreen.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screen.ProfileScreen
import com.brinorex.wxkids.data.model.UserInfo

internal class UserInfoLambda(
    private val name: UserInfo,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    private val thirdAction: () -> Unit,
    private val fourthAction: () -> Unit,
    private val callback: (Any?) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProfileScreen(name, firstAction, secondAction, thirdAction, fourthAction, callback, modifier)
    }
}
