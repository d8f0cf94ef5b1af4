package app.voice

import app.login2.AppHelper
import com.brinorex.wxkids.data.model.AppSettings
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** A version offered by the update check: its name, the address of its APK and its notes. */
data class UpdateInfo(val version: String, val url: String, val announcement: String) {
    companion object {
        /**
         * Asks the update address (AppSettings.updateCheckUrl) for the latest version, a JSON
         * object {"version", "url", "announcement"}: returns it when it is newer than [current],
         * else null (also when no address is set). Throws when the answer can't be had or read;
         * blocks, so it runs off the main thread.
         */
        fun check(current: String): UpdateInfo? {
            val address = AppSettings.updateCheckUrl
            if (!AppHelper.isValidHttpUrl(address)) return null
            val connection = URL(address).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            val json = try {
                JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            } finally {
                connection.disconnect()
            }
            val latest = UpdateInfo(json.getString("version"), json.getString("url"), json.optString("announcement"))
            return if (isNewer(latest.version, current)) latest else null
        }

        /** Whether the dotted version [a] is above [b], part by part ("1.5.10" is above "1.5.9"). */
        private fun isNewer(a: String, b: String): Boolean {
            val x = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}
