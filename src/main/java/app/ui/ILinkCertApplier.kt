package app.ui

import app.ui.screen.ILinkCert

/**
 * Applies an iLink certificate entered on the login screen. [onResult] gets whether it took effect
 * and, on failure, a message to show (null means the fields were empty).
 */
fun interface ILinkCertApplier {
    fun applyCert(cert: ILinkCert, onResult: (Boolean, String?) -> Unit)
}
