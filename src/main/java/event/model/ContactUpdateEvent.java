/*
 * Immutable event pairing a common operation code with the contact it affects, plus a toString for
 * logs.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import java.util.ArrayList;

public final class ContactUpdateEvent {
    public final AlitaContactEntity.Contact conversationContact;
    public final AlitaDefineEntity.CommonOperation opCode;

    /**
     * The contacts list and the operation go through requireNonNullNamed under the labels shown;
     * the contact is stored with no check, so conversationContact can be null.
     */
    public ContactUpdateEvent(ArrayList contacts, AlitaDefineEntity.CommonOperation commonOperation, AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(contacts, "contacts");
        AndroidUtils.requireNonNullNamed(commonOperation, "opcode");
        this.opCode = commonOperation;
        this.conversationContact = contact;
    }

    @Override
    public String toString() {
        // Output looks like ConversationContactUpdateEvent(opcode=X, conversationContact=Y), and a
        // null contact prints as null.
        StringBuilder sb = new StringBuilder("ConversationContactUpdateEvent(opcode=");
        sb.append(this.opCode);
        sb.append(", conversationContact=");
        sb.append(this.conversationContact);
        sb.append(')');
        return sb.toString();
    }
}
