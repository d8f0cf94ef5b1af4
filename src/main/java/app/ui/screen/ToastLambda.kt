/*
 * Shows msg as a short-duration Android toast using the context captured at construction; call it
 * on a thread with a Looper, as Toast requires.
 */
package app.ui.screen

import android.widget.Toast

class ToastLambda(val context: android.content.Context, val mode: Int) {
    operator fun invoke(ignored: Boolean, msg: String) {
        when (mode) {
            0 -> {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
