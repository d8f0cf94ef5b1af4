package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kernel.AlitaKernel
import app.ui.components.PillButton
import app.ui.components.TextField
import com.brinorex.wxkids.MainActivity

/** Small gap between two cards of a settings-style list. */
fun ScalingLazyListScope.paddingItem() {
    item { Spacer(Modifier.height(4.dp)) }
}

/** Tappable card with a title and a description line; a disabled card ignores taps. */
fun ScalingLazyListScope.settingsCard(@StringRes titleRes: Int, @StringRes textRes: Int, enabled: Boolean, onClick: () -> Unit) {
    item {
        PillButton(
            text = stringResource(titleRes),
            onClick = { if (enabled) onClick() },
            modifier = Modifier.fillMaxWidth(),
            subtitle = stringResource(textRes),
        )
    }
}

/** Labelled text field; label and placeholder are string resources. */
fun ScalingLazyListScope.listStartCenterEdit(
    value: String,
    onValueChange: (String) -> Unit,
    @StringRes labelRes: Int,
    @StringRes placeholderRes: Int,
) {
    item {
        TextField(stringResource(labelRes), value, onValueChange, stringResource(placeholderRes), Modifier.fillMaxWidth())
    }
}

/** Closing space, so the last card can scroll up to the middle of a round screen. */
fun ScalingLazyListScope.centerCardsListEnd() {
    item { Spacer(Modifier.height(40.dp)) }
}

fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/** After the certificate is saved: fetch a login QR code in the login mode the screen shows. */
fun Context.startQrLoginAfterSettingsSaved() {
    val activity = this as MainActivity
    AlitaKernel.requestLoginQrCode(MainActivity.getStateModel(activity).loginModeFlow.value)
}
