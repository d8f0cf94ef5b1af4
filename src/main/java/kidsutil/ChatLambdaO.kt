package kidsutil

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import app.rx.RxRuntime
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Helpers of the encounter presenter: the Wi-Fi addresses sent with a shake request, the hex form
 * of the advertised id and scan results, and the timers that drive retries.
 */
object ChatLambdaO {
    /** The watch's Wi-Fi MAC address, or null when Wi-Fi gives none. */
    @JvmStatic
    fun getWifiMac(): String? = wifiInfo()?.macAddress

    /** The BSSID of the access point the watch is connected to, or null. */
    @JvmStatic
    fun getWifiBssid(): String? = wifiInfo()?.bssid

    private fun wifiInfo(): WifiInfo? {
        val manager = RxRuntime.appContext().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return manager?.connectionInfo
    }

    /** Lower-case hex, two digits a byte. */
    @JvmStatic
    fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /** Emits once after [delay] on [scheduler]. */
    @JvmStatic
    fun timeout(delay: Long, unit: TimeUnit, scheduler: Scheduler): Single<Long> =
        Single.timer(delay, unit, scheduler)

    /** Emits once after [delay] on RxJava's computation scheduler. */
    @JvmStatic
    fun timeoutAfter(delay: Long, unit: TimeUnit): Single<Long> = Single.timer(delay, unit)
}
