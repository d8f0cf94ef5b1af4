/*
 * Composable wrapper that holds two floats, three flags and three actions. When invoked, it
 * forwards them unchanged and in declaration order to SettingsItem, so the call can be passed
 * around as a value.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

internal class SettingsItemLambda3(
    private val firstValue: Float,
    private val secondValue: Float,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val firstAction: () -> Unit,
    private val secondAction: () -> Unit,
    private val thirdAction: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingsItem(firstValue, secondValue, firstFlag, secondFlag, thirdFlag, firstAction, secondAction, thirdAction)
    }
}
