/*
 * Wraps a scale value as a callback that passes it to AppSettings.updateDisplayScale.
 */
package app.ui.screen

import com.brinorex.wxkids.data.model.AppSettings

class DisplayScaleLambda(val f: Float) : () -> Unit {
    override fun invoke() {
        AppSettings.updateDisplayScale(f)
    }
}
