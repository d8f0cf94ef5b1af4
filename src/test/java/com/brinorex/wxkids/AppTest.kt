package com.brinorex.wxkids

import android.app.AlarmManager
import android.content.Context
import app.cache.LocalCache
import app.voice2.CrashHandler
import com.brinorex.wxkids.service.KeepAliveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** App's start: crash handler, local cache, and the keep-alive service when the user turned it on. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startInstallsTheCrashHandlerAndStartsKeepAliveWhenOn() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(CrashHandler, Thread.getDefaultUncaughtExceptionHandler())
        assertSame(app, CrashHandler.appContext)
        assertNotNull(LocalCache.prefs)
        assertNull(shadowOf(app).nextStartedService) // keep-alive is off by default
        LocalCache.prefs!!.edit().putBoolean("pref_foreground_keepalive", true).commit()
        app.onCreate() // the next start of the process
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertEquals("com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG", shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent.action)
    }
}
