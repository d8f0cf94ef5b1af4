package com.brinorex.wxkids.data.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings' rules: the display scale's bound and the announcement shown once per version. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {

    @Test
    fun displayScaleStaysWithinItsLargestStep() {
        AppSettings.updateDisplayScale(2.0f)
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
