/*
 * Wraps one message notification in a final field; the value goes through requireNonNullNamed
 * before it is stored.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

public final class MessageNotifyEvent {
    public final AlitaMessageEntity.MessageNotify messageNotify;

    public MessageNotifyEvent(AlitaMessageEntity.MessageNotify messageNotify) {
        AndroidUtils.requireNonNullNamed(messageNotify, "messageNotify");
        this.messageNotify = messageNotify;
    }
}
