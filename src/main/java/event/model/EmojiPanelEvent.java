/*
 * Carries an emoji panel type; the constructor runs the operation and the type through
 * requireNonNullNamed and keeps the type.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

public final class EmojiPanelEvent {
    public final AlitaDefineEntity.EmojiPanelType emojiPanelType;

    public EmojiPanelEvent(AlitaDefineEntity.CommonOperation commonOperation, AlitaDefineEntity.EmojiPanelType emojiPanelType) {
        AndroidUtils.requireNonNullNamed(commonOperation, "opCode");
        AndroidUtils.requireNonNullNamed(emojiPanelType, "type");
        this.emojiPanelType = emojiPanelType;
    }
}
