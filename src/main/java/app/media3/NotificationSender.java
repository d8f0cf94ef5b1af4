/*
 * Builds and posts one notification through the system NotificationManager, and logs and stops if
 * that service is unavailable. On API 26 and above it makes sure the message channel exists and
 * builds with NotificationCompat; below 26 it uses the platform Notification.Builder. Both paths
 * share one content PendingIntent and the same title, text, group, light, vibration, auto-cancel
 * and extras settings. The result is posted under notifyId, and the id is added to
 * NotificationDispatcher's list.
 */
package app.media3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.notify.NotificationChannels;
import notification.NotificationDispatcher;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.wechat.base.R;

import device.info.DeviceInfo;

public final class NotificationSender
extends Object {
  /**
   * 发送一条通知.
   * @param context 发送消息的上下文
   * @param smallIcon 消息小图标
   * @param title 消息标题
   * @param text 消息内容
   * @param onClick 点击跳转意图
   * @param vibratePattern 震动时长间隔数字数组
   * @param priority 消息优先级
   * @param notifyId 通知 id
   * @param sound 铃声
   * @param flags 点击跳转 PendingIntent 的 requestCode
   */
  public static final void send2(final BaseApplication context,
                                 final Integer smallIcon,
                                 final String title,
                                 final String text,
                                 final Intent onClick,
                                 final long[] vibratePattern,
                                 final Integer priority,
                                 final int notifyId,
                                 final Uri sound,
                                 final int flags) {
    final Object service = context.getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationManager manager;
    if (service instanceof NotificationManager) {
      manager = (NotificationManager)service;
    } else {
      manager = null;
    }

    if (manager == null) {
      com.tencent.mars.xlog.Log.a("MicroMsg.Kids.NotificationSender", "NotificationManager not found ", null);
    } else {
      // requestCode is flags. With FLAG_UPDATE_CURRENT, a later send whose intent matches an
      // existing PendingIntent with the same requestCode updates that PendingIntent's extras
      // instead of creating a new one, so earlier notifications that share the code open the
      // newest intent.
      final PendingIntent onClickForToO = PendingIntent.getActivity(context, flags, onClick, PendingIntent.FLAG_UPDATE_CURRENT);
      Notification.Builder builder = null;

      NotificationCompat.Builder compatBuilder;

      Notification notification;
      // The labeled block lets the API 26+ path break out after filling compatBuilder, which skips
      // the legacy setup; exactly one of builder and compatBuilder ends up non-null, and the SDK
      // check below picks that same one.
      configure: {
        if (Build.VERSION.SDK_INT >= 26) {
          // Android 8.0 及以上, 使用通知渠道
          compatBuilder = null;
          com.tencent.mars.xlog.Log.a("MicroMsg.Kids.NotificationSender", "send(): set under O: " + (text != null ? text.length() : null), null);
          NotificationChannel channel = NotificationChannels.createLegacyMessageChannel();
          final AudioAttributes attr = new AudioAttributes
            .Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build();

          if (sound != null) {
            channel.setSound(sound, attr);
            NotificationChannels.enableVibration(channel);
          }

          // The channel is created only when no channel with this id exists; Android fixes a
          // channel's sound and vibration once it is created, so a sound passed on a later call
          // does not change an existing channel.
          if (manager.getNotificationChannel(channel.getId()) == null) {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.NotificationSender", "createNotificationChannel", null);
            manager.createNotificationChannel(channel);
          }

          // The extras carry extra_type=readboy only on that brand; on other devices the bundle is
          // empty.
          Bundle extra = new Bundle();
          if (DeviceInfo.isBrand("ReadBoy")) {
            extra.putString("extra_type", "readboy");
          }

          compatBuilder = new NotificationCompat.Builder(context, "WeChat-Ch-01");
          compatBuilder.setContentTitle(title);
          if (DeviceInfo.shouldGroupNotifications()) {
            compatBuilder.setGroup("消息通知");
          }

          compatBuilder.setContentText(text);
          // The LED is on for 0 ms and off for 200 * 10 = 2000 ms, so FLAG_SHOW_LIGHTS stays
          // cleared.
          compatBuilder.setLights(Color.YELLOW, 0, 200 * 10);
          compatBuilder.setContentIntent(onClickForToO);
          compatBuilder.setAutoCancel(true);
          compatBuilder.setVibrate(vibratePattern);

          if (sound != null) {
            // Default stream, with sonification / notification audio attributes.
            compatBuilder.setSound(sound);
          }

          // A null priority falls back to the IMPORTANCE_HIGH constant; on API 26+ the system
          // takes importance from the channel rather than from this value.
          compatBuilder.setPriority(priority != null ? priority : NotificationManager.IMPORTANCE_HIGH);
          // A null smallIcon falls back to the launcher icon.
          compatBuilder.setSmallIcon(smallIcon != null ? smallIcon : R.mipmap.ic_launcher);
          compatBuilder.setExtras(extra);
          break configure;
        }

        // Android 8.0 以下的消息发送
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.NotificationSender", "send(): set on O: " + (text != null ? text.length() : null), null);
        Bundle extra = new Bundle();
        if (DeviceInfo.isBrand("ReadBoy")) {
          extra.putString("extra_type", "readboy");
        }

        builder = new Notification.Builder(context)
          .setContentTitle(title)
          .setSmallIcon(smallIcon != null ? smallIcon : R.mipmap.ic_launcher)
          .setContentText(text);

        if (DeviceInfo.shouldGroupNotifications()) {
          builder.setGroup("消息通知");
        }

        builder.setLights(Color.YELLOW, 0, 200 * 10)
          .setContentIntent(onClickForToO)
          .setAutoCancel(true)
          .setVibrate(vibratePattern)
          .setExtras(extra);

        AndroidUtils.checkNotNullMessage(builder, "Builder(context)\n       …       .setExtras(bundle)");

        if (smallIcon != null) {
          builder.setSmallIcon(smallIcon);
        }

        if (sound != null) {
          builder.setSound(sound);
        }

        // Without an explicit sound, the legacy path plays the default notification sound; the API
        // 26+ path has no such fallback and relies on the channel.
        if (sound == null) {
          builder.setDefaults(Notification.DEFAULT_SOUND);
        }

        // When no priority is given, the builder keeps its default.
        if (priority != null) {
          builder.setPriority(priority);
        }

        compatBuilder = null;
      }

      if (Build.VERSION.SDK_INT < 26) {
        // 从 Notification.Builder 构造 Notification 对象
        AndroidUtils.checkNotNull(builder);
        notification = builder.build();
      } else {
        // 从 NotificationBuilder 构造 Notification 对象
        AndroidUtils.checkNotNull(compatBuilder);
        notification = compatBuilder.build();
      }

      AndroidUtils.checkNotNullMessage(notification, "builder.build()");
      // 发送通知
      com.tencent.mars.xlog.Log.a("MicroMsg.Kids.NotificationSender", "manager send notify " + notifyId, null);
      // Posting reuses notifyId, so a notification already shown under the same id is replaced.
      manager.notify(notifyId, notification);
      // Remembered so the home screen can cancel every message notification when it resumes.
      NotificationDispatcher.instanceLazy.getValue().getNotificationIds().add((long) notifyId);
    }
  }
}
