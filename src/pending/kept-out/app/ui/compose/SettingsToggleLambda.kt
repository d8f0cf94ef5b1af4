/*
 * Supplies the Switch shown inside a settings chip. The kind value picks which AppSettings flag
 * the switch reflects, and the companion holds one shared instance per setting.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.wear.compose.material.Switch
import app.functions.ComposableFunction2
import com.brinorex.wxkids.data.model.AppSettings
import kotlin.jvm.internal.Lambda

class SettingsToggleLambda(val kind: Int) : Lambda(2), ComposableFunction2<Composer, Int, Unit> {
    companion object {
        val autoBackAfterSendToggle = SettingsToggleLambda(0)
        val autoFocusInputToggle = SettingsToggleLambda(1)
        val autoVoiceTranscribeToggle = SettingsToggleLambda(2)
        val manualVideoDownloadToggle = SettingsToggleLambda(3)
    }

    @Composable override fun invoke(composer: Composer, changed: Int) {
        // Kinds 0 to 2 select their own flags. Kind 3 and any other value fall through to
        // manualVideoDownload.
        when (kind) {
            0 -> Switch(checked = AppSettings.autoBackAfterSend)
            1 -> Switch(checked = AppSettings.autoFocusInput)
            2 -> Switch(checked = AppSettings.autoVoiceTranscribe)
            else -> Switch(checked = AppSettings.manualVideoDownload)
        }
    }
}
