/*
 * Immutable record of an operation on one message, made of the op code, the message id and the
 * message, with a toString for logs.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

public final class MessageCallbackEvent {
    public final AlitaMessageEntity.Message message;
    public final long msgId;
    public final AlitaDefineEntity.CommonOperation opCode;

    /**
     * The op code and the message go through requireNonNullNamed; msgId is a plain long stored as
     * given.
     */
    public MessageCallbackEvent(AlitaDefineEntity.CommonOperation commonOperation, long msgId, AlitaMessageEntity.Message message) {
        AndroidUtils.requireNonNullNamed(commonOperation, "opcode");
        AndroidUtils.requireNonNullNamed(message, "message");
        this.opCode = commonOperation;
        this.msgId = msgId;
        this.message = message;
    }

    @Override
    public String toString() {
        // Output looks like MessageCallbackEvent{opcode=X, msgid=7, message=M}.
        return "MessageCallbackEvent{opcode=" + this.opCode + ", msgid=" + this.msgId + ", message=" + this.message + "}";
    }
}
