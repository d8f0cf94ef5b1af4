package app.ui

import app.kernel.AlitaKernel
import app.ui.screen.ILinkCert
import com.brinorex.wxkids.MainActivity

/**
 * The login screen's certificate applier: hands the certificate to the kernel, which saves it and
 * uses it from the next login on.
 */
class LoginActivityLambda(private val activity: MainActivity) : ILinkCertApplier {
    override fun applyCert(cert: ILinkCert, onResult: (Boolean, String?) -> Unit) {
        // Empty fields are refused before the kernel sees them; null lets the screen show its
        // own empty-field message.
        if (cert.skey.isBlank() || cert.sid.isBlank()) {
            onResult(false, null)
            return
        }
        val applied = AlitaKernel.applyIlinkCert(activity.applicationContext, cert.skey, cert.sid)
        onResult(applied, if (applied) null else "应用证书失败，请检查格式")
    }
}
