/*
 * Immutable pair of a common operation code and the user it applies to; both go through
 * requireNonNullNamed before they are stored in final fields.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

public final class UserOperationEvent {
    public final AlitaDefineEntity.CommonOperation opCode;
    public final AlitaUserEntity.User user;

    public UserOperationEvent(AlitaDefineEntity.CommonOperation commonOperation, AlitaUserEntity.User user) {
        AndroidUtils.requireNonNullNamed(commonOperation, "opCode");
        AndroidUtils.requireNonNullNamed(user, "user");
        this.opCode = commonOperation;
        this.user = user;
    }
}
