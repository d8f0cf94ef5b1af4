/*
 * Thin wrappers around Android calls that exist only from API 26, grouped into notification
 * builders, bitmap creation and audio focus. None of them checks the SDK level, so each caller
 * must guard with Build.VERSION.SDK_INT first, as VoipAudioEngine does before it builds and
 * abandons its focus request. The focus helpers are used in sequence: newAudioFocusRequestBuilder,
 * then disallowDelayedFocusGain, then requestFocus, and later abandonFocus with the same request
 * object.
 */
package app.voice2;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * 需要 API 26+ 的系统调用封装。
 */
public abstract class ApiCompat {

    /**
     * 空操作。
     */
    public static void ensureInitialized() {
    }

    // ================================================================
    //  通知 API（API 26 才支持）
    // ================================================================

    /**
     * Notification.Builder.setTimeoutAfter(0) - API 26
     */
    public static Notification.Builder clearTimeout(Notification.Builder builder) {
        // Returns the builder it was handed, so the call can sit inside a builder chain; the other
        // builder-returning notification helpers work the same way.
        return builder.setTimeoutAfter(0L);
    }

    /**
     * Notification.Builder.setShortcutId(null) - API 26
     */
    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    /**
     * Notification.Builder.setSettingsText(null) - API 26
     */
    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    /**
     * Notification.Builder.setGroupAlertBehavior(ALL) - API 26
     */
    public static void setGroupAlertAll(Notification.Builder builder) {
        // Unlike the neighbouring helpers this returns nothing, so it can't be chained.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    /**
     * Notification.Builder.setBadgeIconType(BADGE_ICON_NONE) - API 26
     */
    public static Notification.Builder setBadgeIconNone(Notification.Builder builder) {
        return builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    /**
     * new Notification.Builder(context, channelId) - API 26
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    // ================================================================
    //  图片处理 API（API 26 才支持）
    // ================================================================

    /**
     * Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace)
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, android.graphics.ColorSpace colorSpace) {
        // Passes null for the DisplayMetrics argument, so no display density is applied by this
        // call.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    // ================================================================
    //  音频播放 API（API 26 才支持焦点请求）
    // ================================================================

    public static void requestFocus(AudioManager manager, AudioFocusRequest focusRequest) {
        // The result of requestAudioFocus is dropped, so callers can't tell whether focus was
        // granted.
        manager.requestAudioFocus(focusRequest);
    }

    /**
     * AudioFocusRequest.Builder.setAcceptsDelayedFocusGain(false)
     */
    public static AudioFocusRequest.Builder disallowDelayedFocusGain(AudioFocusRequest.Builder builder) {
        // With delayed gain refused, a request that can't be granted right away fails instead of
        // being queued.
        AudioFocusRequest.Builder result = builder.setAcceptsDelayedFocusGain(false);
        return result;
    }

    /**
     * new AudioFocusRequest.Builder(AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
     * API 26+ 才用，API 24-25 直接用 AudioManager.requestAudioFocus
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
    }

    /**
     * Must receive the same AudioFocusRequest object that was passed to requestFocus;
     * VoipAudioEngine keeps it in its focusRequest field for this.
     */
    public static void abandonFocus(AudioManager manager, AudioFocusRequest focusRequest) {
        manager.abandonAudioFocusRequest(focusRequest);
    }
}
