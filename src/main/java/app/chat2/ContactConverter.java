/*
 * Builds a conversation entity from a contact by copying its username, which becomes the
 * conversation name, along with both avatar URLs, the nickname, the default name and the remark.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;

import app.util2.AndroidUtils;

public abstract class ContactConverter {

    public static AlitaConversationEntity.Conversation toConversation(AlitaContactEntity.Contact contact) {
        AlitaConversationEntity.Conversation build = AlitaConversationEntity.Conversation.newBuilder().setConversationName(contact.getUsername()).setAvatarUrl(contact.getAvatarUrl()).setHdAvatarUrl(contact.getHdAvatarUrl()).setNickname(contact.getNickname()).setDefaultname(contact.getDefaultName()).setRemark(contact.getRemark()).build();
        // The built message is checked to be non-null before it is returned. Contact fields other
        // than these six stay at the builder's defaults.
        AndroidUtils.checkNotNullMessage(build, "newBuilder()\n           \u2026ark)\n            .build()");
        return build;
    }
}
