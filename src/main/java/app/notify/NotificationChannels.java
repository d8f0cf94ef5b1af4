/*
 * Static helpers that build Android notification channels with fixed ids, display names and
 * importance levels, plus setters that adjust one channel's description, badge, lights, vibration
 * or sound. A caller creates a channel through one factory and then applies the setters it needs
 * to that object. None of these methods registers a channel with the system, and each helper works
 * only on the channel passed in.
 */
package app.notify;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.VibrationEffect;

/**
 * Helpers for channel configuration and notifications.
 */
public abstract class NotificationChannels
{
    /**
     * The description text is shown to the user in the system's channel settings.
     */
    public static void setSilentMessagesDescription(final NotificationChannel channel) {
        channel.setDescription("\u5df2\u5f00\u542f\u6d88\u606f\u514d\u6253\u6270\u7684\u4f1a\u8bdd\uff0c\u4ec5\u9759\u9ed8\u66f4\u65b0\u901a\u77e5\u680f");
    }
    
    public static void setMessagesDescription(final NotificationChannel channel) {
        channel.setDescription("\u63a5\u6536\u5e76\u5c55\u793a\u5fae\u4fe1\u79c1\u804a\u4e0e\u7fa4\u804a\u7684\u65b0\u6d88\u606f");
    }
    
    public static void enableBadge(final NotificationChannel channel) {
        channel.setShowBadge(true);
    }
    
    public static void setIncomingCallDescription(final NotificationChannel channel) {
        channel.setDescription("\u5fae\u4fe1\u8bed\u97f3/\u89c6\u9891\u6765\u7535\u63d0\u9192");
    }
    
    public static NotificationChannel createLegacyVoipChannel() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, which lets notifications make sound
        // and appear as heads-up.
        return new NotificationChannel("WeChatkids-voip", "voipChannel", 4);
    }
    
    public static VibrationEffect createRepeatingWaveform(final long[] pattern) {
        // A repeat index of 0 loops the whole pattern from its first timing until the vibration is
        // cancelled, so a caller must stop it explicitly.
        return VibrationEffect.createWaveform(pattern, 0);
    }
    
    /**
     * Takes no arguments and has an empty body.
     */
    public static void noOp() {
    }
    
    public static void setKeepAliveDescription(final NotificationChannel channel) {
        channel.setDescription("\u4fdd\u6301 WearWX \u5728\u540e\u53f0\u8fd0\u884c\u4ee5\u6301\u7eed\u63a5\u6536\u65b0\u6d88\u606f");
    }
    
    public static void startForegroundService(final Context context, final Intent intent) {
        // Android expects the started service to call startForeground within a short time, or the
        // system stops it.
        context.startForegroundService(intent);
    }
    
    public static NotificationChannel createLegacyMessageChannel() {
        // Uses the same importance as the other message channel but has a different id, so the two
        // are separate channels.
        return new NotificationChannel("WeChat-Ch-01", "\u5fae\u4fe1\u6d88\u606f", 4);
    }
    
    public static void disableBadge(final NotificationChannel channel) {
        channel.setShowBadge(false);
    }
    
    public static void enableLights(final NotificationChannel channel) {
        channel.enableLights(true);
    }
    
    public static void enableVibration(final NotificationChannel channel) {
        channel.enableVibration(true);
    }
    
    public static NotificationChannel createKeepAliveChannel() {
        // Importance 2 is IMPORTANCE_LOW, which shows the notification without sound.
        return new NotificationChannel("wechat_keepalive_channel", "\u540e\u53f0\u4fdd\u6d3b\u5e38\u9a7b\u670d\u52a1", 2);
    }
    
    public static void disableLights(final NotificationChannel channel) {
        channel.enableLights(false);
    }
    
    public static NotificationChannel createVoipChannel() {
        // This channel's id differs from the incoming-call channel, which uses high importance.
        return new NotificationChannel("wechat_voip_channel", "\u901a\u8bdd\u4e2d", 2);
    }
    
    public static void disableVibration(final NotificationChannel channel) {
        channel.enableVibration(false);
    }
    
    public static NotificationChannel createMessagesChannel() {
        return new NotificationChannel("wechat_messages_channel", "\u65b0\u6d88\u606f\u901a\u77e5", 4);
    }
    
    public static void disableSound(final NotificationChannel channel) {
        // Passing a null sound and null audio attributes makes the channel silent.
        channel.setSound(null, null);
    }
    
    public static NotificationChannel createSilentMessagesChannel() {
        // Low importance keeps these notifications quiet, unlike the high-importance messages
        // channel.
        return new NotificationChannel("wechat_messages_silent_channel", "\u514d\u6253\u6270\u6d88\u606f", 2);
    }
    
    public static void setVoipDescription(final NotificationChannel channel) {
        channel.setDescription("\u4fdd\u6301\u5fae\u4fe1\u8bed\u97f3/\u89c6\u9891\u901a\u8bdd\u5728\u540e\u53f0\u8fd0\u884c");
    }
    
    public static NotificationChannel createIncomingCallChannel() {
        return new NotificationChannel("wechat_voip_incoming_channel", "\u8bed\u97f3\u901a\u8bdd\u6765\u7535", 4);
    }
}
