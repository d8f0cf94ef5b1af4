/*
 * Carries one contact-verify op code in a final field; the constructor stores it with no check, so
 * verifyOpCode can be null.
 */
package event.model;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class ContactVerifyEvent {
    public final AlitaDefineEntity.ContactVerifyOpCode verifyOpCode;

    public ContactVerifyEvent(AlitaDefineEntity.ContactVerifyOpCode contactVerifyOpCode) {
        this.verifyOpCode = contactVerifyOpCode;
    }
}
