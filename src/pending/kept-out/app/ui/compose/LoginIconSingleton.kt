/*
 * Draws the login hint icon at 15 dp in the secondary colour, and its shared companion instance
 * can be called like a composable function with no arguments.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

class LoginIconSingleton {
    companion object {
        val instance = LoginIconSingleton()
    }

    @Composable
    operator fun invoke() {
        IconComposables.LoginHintIcon(
            tint = AppColors.Secondary,
            modifier = Modifier.size(15.dp)
        )
    }
}
