/*
 * Immutable pair of a common operation code and a verify-contact record; both go through
 * requireNonNullNamed before they are stored in final fields.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class VerifyContactEvent {
    public final AlitaDefineEntity.CommonOperation opCode;
    public final AlitaContactEntity.VerifyContact verifyContact;

    public VerifyContactEvent(AlitaDefineEntity.CommonOperation commonOperation, AlitaContactEntity.VerifyContact verifyContact) {
        AndroidUtils.requireNonNullNamed(commonOperation, "opcode");
        AndroidUtils.requireNonNullNamed(verifyContact, "verifyContact");
        this.opCode = commonOperation;
        this.verifyContact = verifyContact;
    }
}
