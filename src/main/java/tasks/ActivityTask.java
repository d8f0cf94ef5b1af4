package tasks;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import java.io.File;

import app.chat2.AlitaInstance;
import app.concurrent.TaskSupplier;

/**
 * VideoActivity's follow-up once its video message is known (kind 9): true when the video file is
 * on the watch already; otherwise its download is asked for under the message id as the request
 * id (the screen matches the download's result and error events by that id) and the result is
 * false.
 */
public final class ActivityTask implements TaskSupplier {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ActivityTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object execute() {
        AlitaMessageEntity.Message message = (AlitaMessageEntity.Message) argument;
        String mediaPath = message.getMediaPath();
        if (mediaPath != null && mediaPath.length() > 0 && new File(mediaPath).exists()) {
            return Boolean.TRUE;
        }
        AlitaInstance.get().getMessageManager().downloadMessageContent(message.getMsgid(), message.getMsgid(),
                AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeVideoMessageVideo);
        return Boolean.FALSE;
    }
}
