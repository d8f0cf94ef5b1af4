package app.compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.ServiceCompat

/**
 * Puts the app's services into the foreground with a service type, as Android 10 and later
 * expect (and Android 14 requires). The ids are the ones the services use below Android 10.
 */
object ForegroundStarter {

    /** Notification id of KeepAliveService. */
    private const val KEEPALIVE_NOTIFICATION_ID = 10001

    /** Notification id of VoipCallService; VoipActionReceiver cancels the same id. */
    private const val CALL_NOTIFICATION_ID = 0x564F4950

    /** KeepAliveService: foreground with the given type (0 before Android 14). */
    @JvmStatic
    fun startWithType(service: Service, notification: Notification, type: Int) {
        ServiceCompat.startForeground(service, KEEPALIVE_NOTIFICATION_ID, notification, type)
    }

    /** VoipCallService: runs as a phone-call service while a VoIP call lasts. */
    @JvmStatic
    fun startCall(service: Service, notification: Notification) {
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
        } else {
            0
        }
        ServiceCompat.startForeground(service, CALL_NOTIFICATION_ID, notification, type)
    }
}
