/*
 * Carries the finish type of a VoIP call; the type goes through requireNonNullNamed, labelled
 * type, before it is stored.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class VoIPFinishEvent {
    public final AlitaDefineEntity.VoIPFinishType finishType;

    public VoIPFinishEvent(AlitaDefineEntity.VoIPFinishType voIPFinishType) {
        AndroidUtils.requireNonNullNamed(voIPFinishType, "type");
        this.finishType = voIPFinishType;
    }
}
