/*
 * Holds app-wide user preferences as Compose snapshot state in one object, so composables that
 * read them recompose when they change. init() loads the values from LocalCache.prefs, and most
 * update functions set the state and then write the same key back, keeping memory and storage in
 * step; the private setters force writes through those functions. Foreground keep-alive differs:
 * it is read from LocalCache.isForegroundKeepAlive and written through KeepAliveHelper.
 * oppoCloudNotification is changed only after CloudNotifyHelper answers. The list scaling
 * parameters are chosen on each read from KeepAliveHelper.compactLayout.
 */
package com.brinorex.wxkids.data.model

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.wear.compose.foundation.lazy.ScalingLazyColumnDefaults
import androidx.wear.compose.foundation.lazy.ScalingParams
import app.cache.LocalCache
import app.keepalive.KeepAliveHelper
import androidx.core.math.MathUtils
import app.voice2.CheckResult
import app.voice2.CloudNotifyHelper

object AppSettings {
    /**
     * Public setter, unlike most fields here; assigning it directly skips the rounding, clamping
     * and persistence done by updateDisplayScale.
     */
    var displayScale by mutableFloatStateOf(1.0f)

    /**
     * Public setter; assigning it only changes in-memory state, while updateForegroundKeepAlive
     * also passes the change to KeepAliveHelper.
     */
    var isForegroundKeepAliveEnabled by mutableStateOf(false)

    var isAnnouncementHidden by mutableStateOf(false)
        private set

    /**
     * Version last passed to confirmAnnouncement; it stays 0 until then, so shouldShowAnnouncement
     * returns true for any nonzero version unless the announcement is hidden.
     */
    private var announcementConfirmedVersion by mutableIntStateOf(0)

    var isNotificationEnabled by mutableStateOf(true)
        private set

    var showNotificationContent by mutableStateOf(true)
        private set

    var isCallRingtoneEnabled by mutableStateOf(true)
        private set

    var autoBackAfterSend by mutableStateOf(true)
        private set

    var autoFocusInput by mutableStateOf(true)
        private set

    var autoVoiceTranscribe by mutableStateOf(false)
        private set

    var manualVideoDownload by mutableStateOf(true)
        private set

    var keepScreenOn by mutableStateOf(false)
        private set

    var blockSwipeBack by mutableStateOf(false)
        private set

    var oppoCloudNotification by mutableStateOf(false)
        private set

    /**
     * Empty string until a path is stored through updateReceiveQrPath.
     */
    var receiveQrPath by mutableStateOf("")
        private set

    /** Address of the update check (a JSON document, see app.voice.UpdateInfo); "" for none. */
    val updateCheckUrl: String get() = LocalCache.prefs?.getString("pref_update_check_url", "") ?: ""

    /**
     * Library default scaling, used when the compact layout is on.
     */
    private val edgeScalingParams = ScalingLazyColumnDefaults.scalingParams()
    /**
     * Edge alpha and scale of 1 with zero transition areas mean items near the screen edges are
     * drawn at full size and opacity.
     */
    val flatScalingParams = ScalingLazyColumnDefaults.scalingParams(
        edgeAlpha = 1f,
        edgeScale = 1f,
        minTransitionArea = 0f,
        maxTransitionArea = 0f
    )
    /**
     * A getter rather than a stored value, so each read follows the current
     * KeepAliveHelper.compactLayout.
     */
    val scalingParams: ScalingParams get() = if (KeepAliveHelper.compactLayout) edgeScalingParams else flatScalingParams

    /**
     * Call once LocalCache.prefs is available; if prefs is null, each pref-backed value falls back
     * to the same default as its field initializer, so the state matches a fresh install.
     */
    fun init() {
        displayScale = LocalCache.prefs?.getFloat("display_dpi_scale", 1.0f) ?: 1.0f
        isForegroundKeepAliveEnabled = LocalCache.isForegroundKeepAlive()
        isAnnouncementHidden = LocalCache.prefs
            ?.getBoolean("pref_announcement_hidden", false) ?: false
        isNotificationEnabled = LocalCache.prefs?.getBoolean("pref_notification_enabled", true) ?: true
        showNotificationContent = LocalCache.prefs?.getBoolean("pref_notification_content", true) ?: true
        isCallRingtoneEnabled = LocalCache.prefs?.getBoolean("pref_call_ringtone", true) ?: true
        autoBackAfterSend = LocalCache.prefs?.getBoolean("pref_auto_back_after_send", true) ?: true
        autoFocusInput = LocalCache.prefs?.getBoolean("pref_auto_focus_input", true) ?: true
        autoVoiceTranscribe = LocalCache.prefs?.getBoolean("pref_auto_voice_transcribe", false) ?: false
        manualVideoDownload = LocalCache.prefs?.getBoolean("pref_manual_video_download", true) ?: true
        keepScreenOn = LocalCache.prefs?.getBoolean("pref_keep_screen_on", false) ?: false
        blockSwipeBack = LocalCache.prefs?.getBoolean("pref_block_swipe_back", false) ?: false
        oppoCloudNotification = LocalCache.prefs?.getBoolean("pref_oppo_cloud_notification", false) ?: false
        receiveQrPath = LocalCache.prefs?.getString("receive_qr_path", "") ?: ""
        announcementConfirmedVersion = LocalCache.prefs
            ?.getInt("pref_announcement_confirmed_version", 0) ?: 0
    }

    /**
     * The default matches shouldShowAnnouncement's default, so calling both without arguments
     * confirms exactly the version that is checked.
     */
    fun confirmAnnouncement(version: Int = 10518) {
        announcementConfirmedVersion = version
        LocalCache.prefs?.edit()
            ?.putInt("pref_announcement_confirmed_version", version)
            ?.apply()
    }

    /**
     * Hiding wins over any version. Example: hidden false and confirmed 0 give true for 10518;
     * after confirmAnnouncement() the confirmed value is 10518 and the result becomes false.
     */
    fun shouldShowAnnouncement(version: Int = 10518): Boolean {
        return !isAnnouncementHidden && announcementConfirmedVersion != version
    }

    fun updateAnnouncementHidden(hidden: Boolean) {
        isAnnouncementHidden = hidden
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_announcement_hidden", hidden)
            ?.apply()
    }

    /**
     * Example: 1.234 gives Math.round(123.4) = 123, then 1.23, already inside 0.7..1.4; 0.5
     * becomes 0.7 and 2.0 becomes 1.4.
     */
    fun updateDisplayScale(value: Float) {
        // Round to two decimals and keep within the UI range; the stored value gets a wider bound
        displayScale = MathUtils.clamp(Math.round(value * 100) / 100f, 0.7f, 1.4f)
        LocalCache.prefs?.edit()?.putFloat(
            "display_dpi_scale",
            MathUtils.clamp(displayScale, 0.65f, 1.5f)
        )?.apply()
    }

    /**
     * Writes no pref key here; persistence is left to KeepAliveHelper, and init reads the value
     * back through LocalCache.isForegroundKeepAlive.
     */
    fun updateForegroundKeepAlive(context: Context, enabled: Boolean) {
        isForegroundKeepAliveEnabled = enabled
        KeepAliveHelper.setBackgroundKeepAlive(context, enabled)
    }

    /**
     * This and the setters below update the state first and then persist it; with prefs null the
     * change lasts only while the process lives.
     */
    fun updateNotificationEnabled(enabled: Boolean) {
        isNotificationEnabled = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_notification_enabled", enabled)
            ?.apply()
    }

    fun updateShowNotificationContent(show: Boolean) {
        showNotificationContent = show
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_notification_content", show)
            ?.apply()
    }

    fun updateCallRingtoneEnabled(enabled: Boolean) {
        isCallRingtoneEnabled = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_call_ringtone", enabled)
            ?.apply()
    }

    fun updateAutoBackAfterSend(enabled: Boolean) {
        autoBackAfterSend = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_auto_back_after_send", enabled)
            ?.apply()
    }

    fun updateAutoFocusInput(enabled: Boolean) {
        autoFocusInput = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_auto_focus_input", enabled)
            ?.apply()
    }

    fun updateAutoVoiceTranscribe(enabled: Boolean) {
        autoVoiceTranscribe = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_auto_voice_transcribe", enabled)
            ?.apply()
    }

    fun updateManualVideoDownload(enabled: Boolean) {
        manualVideoDownload = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_manual_video_download", enabled)
            ?.apply()
    }

    fun updateKeepScreenOn(enabled: Boolean) {
        keepScreenOn = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_keep_screen_on", enabled)
            ?.apply()
    }

    fun updateBlockSwipeBack(enabled: Boolean) {
        blockSwipeBack = enabled
        LocalCache.prefs?.edit()
            ?.putBoolean("pref_block_swipe_back", enabled)
            ?.apply()
    }

    /**
     * Returns the CloudNotifyHelper result so the caller can report a failed check.
     */
    fun updateOppoCloudNotification(enabled: Boolean, context: Context): CheckResult {
        // Turning it off clears and persists the flag whatever the helper returns.
        if (!enabled) {
            val result = CloudNotifyHelper.setCloudNotifyEnabled(context, false)
            oppoCloudNotification = false
            LocalCache.prefs?.edit()?.putBoolean("pref_oppo_cloud_notification", false)?.apply()
            return result
        }
        val result = CloudNotifyHelper.setCloudNotifyEnabled(context, true)
        // On a failed enable the flag and the stored pref keep their previous values; only the
        // result carries the failure.
        if (result.ok) {
            oppoCloudNotification = true
            LocalCache.prefs?.edit()?.putBoolean("pref_oppo_cloud_notification", true)?.apply()
        }
        return result
    }

    /**
     * Stores the path as given, empty string included.
     */
    fun updateReceiveQrPath(path: String) {
        receiveQrPath = path
        LocalCache.prefs?.edit()
            ?.putString("receive_qr_path", path)
            ?.apply()
    }
}
