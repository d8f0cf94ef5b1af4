/*
 * Immutable event that ties a common operation to one conversation and an int position, with a
 * toString for logs.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import java.util.ArrayList;

public final class ConversationContactEvent {
    public final AlitaConversationEntity.Conversation conversation;
    public final AlitaDefineEntity.CommonOperation opCode;
    public final int position;

    /**
     * Both the list and the operation go through requireNonNullNamed; conversation and position
     * are stored as given, with no null or range check.
     */
    public ConversationContactEvent(ArrayList conversationContacts, AlitaDefineEntity.CommonOperation commonOperation, AlitaConversationEntity.Conversation conversation, int position) {
        AndroidUtils.requireNonNullNamed(conversationContacts, "conversationContacts");
        AndroidUtils.requireNonNullNamed(commonOperation, "opcode");
        this.opCode = commonOperation;
        this.conversation = conversation;
        this.position = position;
    }

    @Override
    public String toString() {
        // Prints opCode and conversation but not position, e.g.
        // ConversationContactUpdateEvent(opcode=X, conversationContact=Y).
        StringBuilder sb = new StringBuilder("ConversationContactUpdateEvent(opcode=");
        sb.append(this.opCode);
        sb.append(", conversationContact=");
        sb.append(this.conversation);
        sb.append(')');
        return sb.toString();
    }
}
