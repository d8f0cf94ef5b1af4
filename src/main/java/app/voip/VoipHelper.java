/*
 * Opens the call screen in one of two ways: directly, or by posting a notification whose tap
 * launches it. It also schedules an alarm broadcast to the push receiver. Both launch paths log
 * the request and refuse outgoing calls while checkPhoneIdle reports another call. Both build
 * their intent with buildVoipIntent, whose extras are the keys VoipBaseFragment.onCreate reads.
 */
package app.voip;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import app.media3.ToastUtil;
import app.notify.NotificationChannels;
import app.rx.AlitaEntityUtilsKt;
import app.rx.RxRuntime;
import app.util2.AndroidUtils;

import camera2.CameraPolicy;

import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.common.PhoneStateMonitor;

import device.info.DeviceInfo;

import app.text.StringBuilders;

public abstract class VoipHelper {

    /**
     * As the log labels show, z marks an outgoing call and z2 a video call. The result is true
     * only when an activity was started, which needs a context and, for outgoing calls, an idle
     * phone.
     */
    public static boolean startVoipActivity(Context context, AlitaConversationEntity.Conversation conversation, boolean z, boolean z2) {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipUI",
                StringBuilders.create("startVoIPActivity toUser:", conversation.getConversationName(), ",showname:",
                AlitaEntityUtilsKt.getConversationShowName(conversation), ",isOutCall:").append(z).append(",isVideoCall:")
                .append(z2).toString(), null);
        if (context != null && (!z || checkPhoneIdle(context))) {
            context.startActivity(buildVoipIntent(context, conversation, z, z2));
            return true;
        }
        com.tencent.mars.xlog.Log.j("MicroMsg.Kids.VoipUI", "startVoIPActivity failed", null);
        return false;
    }

    public static boolean showVoipNotification(Context context, AlitaConversationEntity.Conversation conversation, boolean z, boolean z2) {
        BaseApplication baseApplication = BaseApplication.app;
        NotificationManager notificationManager = (NotificationManager) RxRuntime.getAppContext().getSystemService("notification");
        if (notificationManager != null) {
            // Any earlier notification for this conversation is removed first. Its id is the
            // conversation name's hashCode, the same id used when posting below.
            notificationManager.cancel(conversation.getConversationName().hashCode());
        }
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipUI",
                StringBuilders.create("startVoIPActivityFullScreen toUser:", conversation.getConversationName(),
                ",showname:", AlitaEntityUtilsKt.getConversationShowName(conversation), ",isOutCall:").append(z)
                .append(",isVideoCall:").append(z2).toString(), null);
        // Incoming calls skip the idle check, so only outgoing calls can be refused here.
        if (z && !checkPhoneIdle(context)) {
            com.tencent.mars.xlog.Log.j("MicroMsg.Kids.VoipUI", "startVoIPActivity failed", null);
            return false;
        }
        NotificationManager notificationManager2 = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (notificationManager2 == null) {
            return false;
        }
        // Notification channels exist from API 26, so on those versions the VoIP channel is
        // created with its sound turned off before posting.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel createVoipChannel = NotificationChannels.createLegacyVoipChannel();
            NotificationChannels.disableSound(createVoipChannel);
            notificationManager2.createNotificationChannel(createVoipChannel);
        }
        Intent buildVoipIntent = buildVoipIntent(context, conversation, z, z2);
        String conversationShowName = AlitaEntityUtilsKt.getConversationShowName(conversation);
        // An earlier pending intent with request code 111
        // is replaced.
        PendingIntent activity = PendingIntent.getActivity(context, 111, buildVoipIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "WeChatkids-voip");
        notificationBuilder.setSmallIcon(2131623936);
        // An empty show name falls back to the conversation name as the title.
        notificationBuilder.setContentTitle(conversationShowName.length() == 0 ? conversation.getConversationName() : conversationShowName);
        // 1 is NotificationCompat.PRIORITY_HIGH.
        notificationBuilder.setPriority(1);
        // The first string resource is used only for a video call when DeviceInfo.isOppo() is
        // false; every other case gets the second.
        notificationBuilder.setContentText(context.getString(z2 && !DeviceInfo.isOppo() ? 2131755254 : 2131755255));
        // "alarm" is the value of NotificationCompat.CATEGORY_ALARM.
        notificationBuilder.setCategory("alarm");
        notificationBuilder.setContentIntent(activity);
        Notification build = notificationBuilder.build();
        // 128 is FLAG_HIGH_PRIORITY.
        build.flags |= 128;
        AndroidUtils.checkNotNullMessage(build, "Builder(context, kVoipCh\u2026\n                .build()");
        // Posting under the hashCode id means a later call for the same conversation replaces this
        // notification.
        notificationManager2.notify(conversation.getConversationName().hashCode(), build);
        return true;
    }

    /**
     * Returns false and shows a toast when CameraPolicy.isInCall reports a call in progress, and
     * true otherwise.
     */
    public static boolean checkPhoneIdle(Context context) {
        if (CameraPolicy.isInCall(context)) {
            ToastUtil.makeText(context, 2131755272, 0).show();
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipUI", "phone is busy", null);
            return false;
        }
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipUI", "phone is idle", null);
        return true;
    }

    public static Intent buildVoipIntent(Context context, AlitaConversationEntity.Conversation conversation, boolean z, boolean z2) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.tencent.wechatkids.ui.voip.VoipActivity"));
        intent.putExtra("exr_username", conversation.getConversationName());
        intent.putExtra("exr_showname", AlitaEntityUtilsKt.getConversationShowName(conversation));
        intent.putExtra("exr_avatar_url", conversation.getAvatarUrl());
        intent.putExtra("exr_outcall", z);
        intent.putExtra("exr_videoCall", z2);
        // Incoming calls reuse an existing call activity in the task and clear the activities
        // above it, rather than stacking a new one.
        if (!z) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        BaseApplication baseApplication = BaseApplication.app;
        // Launching from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK; activity contexts keep the current task.
        if (AndroidUtils.objectsEqual(context, RxRuntime.getAppContext())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void scheduleVoipPush(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.tencent.wechatkids.ui.voip.VoipPushReceiver"));
        intent.putExtra("EXTRA_VOIP_REQUEST_CODE", 8192);
        // 8192 serves as both the PendingIntent request code and the extra. FLAG_CANCEL_CURRENT
        // cancels any earlier broadcast intent with that code.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 8192, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        if (alarmManager != null) {
            // The same broadcast intent is passed as the alarm clock's show intent and as the one
            // fired when it goes off.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(500L, broadcast), broadcast);
        }
    }
}
