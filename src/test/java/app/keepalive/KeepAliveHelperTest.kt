package app.keepalive

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.cache.LocalCache
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.service.KeepAliveRestartReceiver
import com.brinorex.wxkids.service.KeepAliveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The keep-alive toggle: service, watchdog alarm, and the boot receiver that obeys it. */
@RunWith(RobolectricTestRunner::class)
class KeepAliveHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun nextService(): Intent? = shadowOf(app).nextStartedService

    @Test
    fun toggleStartsAndStopsTheServiceAndWatchdog() {
        while (nextService() != null) Unit
        AppSettings.updateForegroundKeepAlive(app, true)
        assertTrue(LocalCache.isForegroundKeepAlive())
        assertEquals(KeepAliveService::class.java.name, nextService()!!.component!!.className)
        assertEquals(1, alarms.scheduledAlarms.size)

        AppSettings.updateForegroundKeepAlive(app, false)
        assertFalse(LocalCache.isForegroundKeepAlive())
        assertEquals("com.brinorex.wxkids.ACTION_STOP_KEEPALIVE", nextService()!!.action)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun bootRestartsTheServiceOnlyWhenTheToggleIsOn() {
        val receiver = KeepAliveRestartReceiver()
        KeepAliveHelper.setBackgroundKeepAlive(app, false)
        while (nextService() != null) Unit
        receiver.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(nextService())

        LocalCache.prefs!!.edit().putBoolean("pref_foreground_keepalive", true).commit()
        receiver.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(KeepAliveService::class.java.name, nextService()!!.component!!.className)
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
