/*
 * Receives Alita message callbacks through one shared instance. Message notifications and message
 * updates are reposted on the default EventBus. A download completion becomes an ErrorMessageEvent
 * and, if an emitter is registered under the task id, an EmojiResult. Image, video and voice send
 * completions take the pending request for the task id out of RequestRegistry, delete its
 * temporary media and thumbnail files, then complete its emitter. The remaining handlers only
 * null-check their arguments.
 */
package app.chat2;

import com.tencent.wechat.alita.interfaces.MessageManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import app.util2.AndroidUtils;
import ui.BitmapUtil;
import org.greenrobot.eventbus.EventBus;
import event.model.ErrorMessageEvent;
import event.model.MessageCallbackEvent;
import event.model.MessageNotifyEvent;
import io.reactivex.SingleEmitter;
import request.RequestRegistry;
import result.EmojiResult;
import request.PendingRequest;
import pending.SendResult;

public final class MessageCallbacks implements MessageManager.Callback {
    public static final MessageCallbacks INSTANCE = new MessageCallbacks();

    /**
     * Reads the media and thumbnail paths from the request extras and deletes each one that is
     * present; a missing key is skipped. Send handlers call this before completing the emitter, so
     * the files are already deleted when subscribers run.
     */
    public static void cleanMediaFiles(PendingRequest request) {
        String string = request.extras.getString("extr_media_path");
        String string2 = request.extras.getString("extr_thumb_path");
        if (string != null) {
            BitmapUtil.deleteFile(string);
        }
        if (string2 != null) {
            BitmapUtil.deleteFile(string2);
        }
    }

    @Override
    public final void onDownloadMessageContentComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        // Posted for every download completion, including code 0. It carries the code, the message
        // and j2.
        EventBus.getDefault().post(new ErrorMessageEvent(i, str, j2));
        // Looks up an emitter waiting on task id j; if none is found, only the event above is
        // posted.
        SingleEmitter emitter = RequestRegistry.find(j);
        if (emitter != null) {
            // A failure code is still delivered through onSuccess, so subscribers must check the
            // code inside EmojiResult.
            emitter.onSuccess(new EmojiResult(i, str));
        }
    }

    @Override
    public final void onDownloadSubMessageContentComplete(long j, int i, String str, long j2, String str2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        AndroidUtils.requireNonNullNamed(str2, "dataId");
    }

    @Override
    public final void onDownloadSubMessageContentProgress(long j, AlitaDefineEntity.ProgressType progressType, long j2, String str, long j3, long j4) {
        AndroidUtils.requireNonNullNamed(progressType, "type");
        AndroidUtils.requireNonNullNamed(str, "dataId");
    }

    @Override
    public final void onForwardMessageComplete(long j, int i, String str) {
    }

    @Override
    public final void onMessageNotifyEvent(AlitaMessageEntity.MessageNotify messageNotify) {
        AndroidUtils.requireNonNullNamed(messageNotify, "messageNotify");
        EventBus.getDefault().post(new MessageNotifyEvent(messageNotify));
    }

    @Override
    public final void onMessageProgressEvent(AlitaDefineEntity.ProgressType progressType, long j, long j2, long j3) {
        AndroidUtils.requireNonNullNamed(progressType, "type");
    }

    @Override
    public final void onMessageUpdateEvent(AlitaDefineEntity.CommonOperation commonOperation, long j, AlitaMessageEntity.Message message) {
        AndroidUtils.requireNonNullNamed(commonOperation, "opCode");
        AndroidUtils.requireNonNullNamed(message, "newMsg");
        // Every update, whatever its op code, is forwarded with j and the new message before the
        // status and ids are logged.
        EventBus.getDefault().post(new MessageCallbackEvent(commonOperation, j, message));
        StringBuilder sb = new StringBuilder();
        sb.append("onMessageUpdate: status ");
        sb.append(message.getStatus());
        sb.append(" msgid ");
        sb.append(message.getMsgid());
        sb.append(" msgSeq ");
        sb.append(message.getMsgSeq());
        sb.append(" msgSvrid ");
        sb.append(message.getMsgSvrid());
        sb.append(" createTime ");
        sb.append(message.getCreateTime());
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageSource", sb.toString(), null);
    }

    @Override
    public final void onRecallMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onReloadMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onResendMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onSendAppMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onSendEmojiMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onSendImageMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        // Removing the request means a repeated callback for the same id finds nothing and does
        // nothing.
        PendingRequest request = RequestRegistry.remove(j);
        if (request != null) {
            cleanMediaFiles(request);
            // SendResult carries j2 and the message text, but not the code i.
            request.emitter.onSuccess(new SendResult(j2, str));
        }
    }

    @Override
    public final void onSendTextMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }

    @Override
    public final void onSendTextMessageExtenComplete(long j, int i, String str, long j2) {
    }

    @Override
    public final void onSendVideoMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        // Same path as image sends: remove the request, delete its files, then emit a SendResult
        // built from j2 and the message.
        PendingRequest request = RequestRegistry.remove(j);
        if (request != null) {
            cleanMediaFiles(request);
            request.emitter.onSuccess(new SendResult(j2, str));
        }
    }

    @Override
    public final void onSendVoiceMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
        PendingRequest request = RequestRegistry.remove(j);
        if (request != null) {
            cleanMediaFiles(request);
            // A voice send completes with a Boolean instead of a SendResult: true only for code 0.
            // For example, i = 0 gives true and i = 4 gives false.
            request.emitter.onSuccess(i == 0);
        }
    }

    @Override
    public final void onTransMessageComplete(long j, int i, String str, long j2) {
        AndroidUtils.requireNonNullNamed(str, "errMsg");
    }
}
