/*
 * Shows a display-only Wear Switch that mirrors one AppSettings Boolean, chosen by kind through
 * the shared companion instances. Its onCheckedChange is null, so reading the setting is all it
 * does, and changes must come from elsewhere.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Switch
import com.brinorex.wxkids.data.model.AppSettings

internal class SettingsSwitchLambdas private constructor(private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Kind 3 and any other value show manualVideoDownload.
        when (kind) {
            0 -> Switch(checked = AppSettings.autoBackAfterSend, onCheckedChange = null)
            1 -> Switch(checked = AppSettings.autoFocusInput, onCheckedChange = null)
            2 -> Switch(checked = AppSettings.autoVoiceTranscribe, onCheckedChange = null)
            else -> Switch(checked = AppSettings.manualVideoDownload, onCheckedChange = null)
        }
    }

    companion object {
        val autoBackSwitch = SettingsSwitchLambdas(0)
        val autoFocusSwitch = SettingsSwitchLambdas(1)
        val autoVoiceSwitch = SettingsSwitchLambdas(2)
        val manualDownloadSwitch = SettingsSwitchLambdas(3)
    }
}
