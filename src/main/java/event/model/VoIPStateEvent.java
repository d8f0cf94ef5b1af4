/*
 * Carries a VoIP state, passed through requireNonNullNamed before it is stored in a final field.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class VoIPStateEvent {
    public final AlitaDefineEntity.VoIPState state;

    public VoIPStateEvent(AlitaDefineEntity.VoIPState voIPState) {
        AndroidUtils.requireNonNullNamed(voIPState, "state");
        this.state = voIPState;
    }
}
