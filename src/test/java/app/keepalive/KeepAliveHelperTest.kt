package app.keepalive

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.cache.LocalCache
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.service.KeepAliveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The keep-alive toggle: service and watchdog alarm. */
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
}
