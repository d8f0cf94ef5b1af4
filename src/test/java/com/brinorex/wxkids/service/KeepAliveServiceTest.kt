package com.brinorex.wxkids.service

import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import app.cache.LocalCache
import app.kernel.AlitaKernel
import app.chat.KidSession
import com.brinorex.wxkids.data.model.QrStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** KeepAliveService and KeepAliveRestartReceiver, with App started. */
@RunWith(RobolectricTestRunner::class)
class KeepAliveServiceTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun fresh() = KidSession.fresh(com.brinorex.wxkids.data.model.LoginMode.WATCH_BIND)

    private fun keepAlive(on: Boolean) = LocalCache.prefs!!.edit().putBoolean("pref_foreground_keepalive", on).commit()

    private fun receive(action: String) = KeepAliveRestartReceiver().onReceive(app, Intent(action))

    private fun startedService(): Intent? = shadowOf(app).nextStartedService

    @Test
    fun serviceRunsTheKernelInTheForegroundAndComesBack() {
        keepAlive(true)
        val controller = Robolectric.buildService(KeepAliveService::class.java).create()
        val service = controller.get()
        KidSession.settle(0)
        assertTrue(KeepAliveService.isRunning)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertEquals(QrStatus.WAITING_SCAN, AlitaKernel.qrCodeState.status) // the kernel started
        service.onTaskRemoved(null)
        assertEquals("com.brinorex.wxkids.ACTION_KEEPALIVE_RESTART", alarms.nextScheduledAlarm!!.operation.let { shadowOf(it).savedIntent.action })
        val stop = Intent(app, KeepAliveService::class.java).setAction("com.brinorex.wxkids.ACTION_STOP_KEEPALIVE")
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(stop, 0, 1))
        assertFalse(KeepAliveService.isRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun bootRestartsTheServiceAndTheWatchdogOnlyWhenKeepAliveIsOn() {
        keepAlive(false)
        receive(Intent.ACTION_BOOT_COMPLETED)
        assertNull(startedService())
        keepAlive(true)
        receive(Intent.ACTION_BOOT_COMPLETED)
        assertEquals(KeepAliveService::class.java.name, startedService()!!.component!!.className)
        val watchdog = shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent
        assertEquals("com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG", watchdog.action)
    }

    @Test
    fun watchdogStartsTheServiceOnlyWhenItIsDead() {
        keepAlive(true)
        receive("com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG")
        assertNotNull(startedService())
        val running = Robolectric.buildService(KeepAliveService::class.java).create()
        receive("com.brinorex.wxkids.ACTION_KEEPALIVE_WATCHDOG")
        assertNull(startedService())
        running.destroy()
    }
}
