package com.brinorex.wxkids.data.model

import app.cache.LocalCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings screen's toggles: each is stored under the name it is read back by at the next start. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun togglesSurviveARestart() {
        val ctx = RuntimeEnvironment.getApplication()
        AppSettings.updateNotificationEnabled(false)
        AppSettings.updateShowNotificationContent(false)
        AppSettings.updateCallRingtoneEnabled(false)
        AppSettings.updateAutoBackAfterSend(false)
        AppSettings.updateAutoFocusInput(false)
        AppSettings.updateAutoVoiceTranscribe(true)
        AppSettings.updateManualVideoDownload(false)
        AppSettings.updateKeepScreenOn(true)
        AppSettings.updateBlockSwipeBack(true)
        AppSettings.updateAnnouncementHidden(true)
        AppSettings.updateDisplayScale(2.0f)

        LocalCache.init(ctx)
        AppSettings.init()
        assertFalse(AppSettings.isNotificationEnabled)
        assertFalse(AppSettings.showNotificationContent)
        assertFalse(AppSettings.isCallRingtoneEnabled)
        assertFalse(AppSettings.autoBackAfterSend)
        assertFalse(AppSettings.autoFocusInput)
        assertTrue(AppSettings.autoVoiceTranscribe)
        assertFalse(AppSettings.manualVideoDownload)
        assertTrue(AppSettings.keepScreenOn)
        assertTrue(AppSettings.blockSwipeBack)
        assertFalse(AppSettings.shouldShowAnnouncement())
        assertEquals(1.4f, AppSettings.displayScale, 0f)
    }

    @Test
    fun announcementShowsUntilThisVersionIsConfirmed() {
        assertTrue(AppSettings.shouldShowAnnouncement(7))
        AppSettings.confirmAnnouncement(7)
        assertFalse(AppSettings.shouldShowAnnouncement(7))
        assertTrue(AppSettings.shouldShowAnnouncement(8))
    }
}
