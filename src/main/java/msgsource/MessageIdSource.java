package msgsource;

import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import app.chat2.AlitaInstance;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * A job on one chat message, by its id, run as a Single; kind picks it. 2 looks the message up
 * in the SDK (the video screen then plays its media); an unknown id fails.
 */
public final class MessageIdSource implements SingleOnSubscribe<Object> {
    public final long msgId;
    public final int kind;

    public MessageIdSource(long msgId, int kind) {
        this.msgId = msgId;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        if (kind != 2) {
            emitter.onError(new IllegalArgumentException("MessageIdSource kind " + kind));
            return;
        }
        AlitaMessageEntity.Message message = AlitaInstance.get().getMessageManager().getMessage(msgId);
        if (message == null) {
            emitter.onError(new IllegalStateException("no message " + msgId));
        } else {
            emitter.onSuccess(message);
        }
    }
}
