/*
 * Wraps an optional conversation and an optional contact for one chat and derives the avatar key,
 * display name, chat name and group flag from whichever is present. The conversation is tried
 * before the contact everywhere except the avatar, where the contact's URL comes first.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;

import app.rx.AlitaEntityUtilsKt;

import java.util.Objects;

/**
 * Both fields start null and are filled by the caller; each getter null-checks them before use.
 */
public final class ChatItem {
    public AlitaConversationEntity.Conversation conversation = null;
    public AlitaContactEntity.Contact contact = null;

    /**
     * Tries the contact avatar URL, then the conversation avatar URL, skipping null or empty ones.
     * With neither, it builds "avatar:" plus getChatName(), which throws NullPointerException if
     * no name is found either.
     */
    public final String getAvatarKey() {
        AlitaContactEntity.Contact contact = this.contact;
        String result = null;
        String contactAvatarUrl = contact != null ? contact.getAvatarUrl() : null;
        if (contactAvatarUrl != null && contactAvatarUrl.length() != 0) {
            AlitaContactEntity.Contact currentContact = this.contact;
            if (currentContact != null) {
                result = currentContact.getAvatarUrl();
            }
            Objects.requireNonNull(result);
            return result;
        }
        AlitaConversationEntity.Conversation conversation = this.conversation;
        String conversationAvatarUrl = conversation != null ? conversation.getAvatarUrl() : null;
        if (conversationAvatarUrl != null && conversationAvatarUrl.length() != 0) {
            AlitaConversationEntity.Conversation currentConversation = this.conversation;
            if (currentConversation != null) {
                result = currentConversation.getAvatarUrl();
            }
            Objects.requireNonNull(result);
            return result;
        }
        return "avatar:".concat(getChatName());
    }

    /**
     * Tries the conversation's show name, then the contact's; an empty string counts as missing.
     */
    public final String getDisplayName() {
        AlitaConversationEntity.Conversation conversation = this.conversation;
        String name = null;
        String showName = conversation != null ? AlitaEntityUtilsKt.getConversationShowName(conversation) : null;
        if (showName == null || showName.length() == 0) {
            AlitaContactEntity.Contact contact = this.contact;
            showName = contact != null ? AlitaEntityUtilsKt.getContactShowName(contact) : null;
        }
        // As a last resort, a group chat gets the fixed label 群聊, and anything else gets the raw
        // conversation name or username. The contact is consulted here only when there is no
        // conversation. If nothing yields a name, the result is an empty string rather than null.
        if (showName == null || showName.length() == 0) {
            AlitaConversationEntity.Conversation currentConversation = this.conversation;
            if (currentConversation != null) {
                if (AlitaEntityUtilsKt.isChatroomConversation(currentConversation)) {
                    return "群聊";
                }
                AlitaConversationEntity.Conversation namedConversation = this.conversation;
                if (namedConversation != null) {
                    name = namedConversation.getConversationName();
                }
                if (name != null) {
                    return name;
                }
            } else {
                AlitaContactEntity.Contact currentContact = this.contact;
                if (currentContact != null) {
                    if (AlitaEntityUtilsKt.isChatroomContact(currentContact)) {
                        return "群聊";
                    }
                    AlitaContactEntity.Contact namedContact = this.contact;
                    if (namedContact != null) {
                        name = namedContact.getUsername();
                    }
                    if (name != null) {
                        return name;
                    }
                }
            }
            showName = "";
        }
        return showName;
    }

    /**
     * Uses the conversation name when it is non-empty, otherwise the contact's username. If that
     * is null too, Objects.requireNonNull throws NullPointerException, so at least one source must
     * be set.
     */
    public final String getChatName() {
        AlitaConversationEntity.Conversation conversation = this.conversation;
        String name = null;
        String conversationName = conversation != null ? conversation.getConversationName() : null;
        if (conversationName != null && conversationName.length() != 0) {
            AlitaConversationEntity.Conversation currentConversation = this.conversation;
            if (currentConversation != null) {
                name = currentConversation.getConversationName();
            }
        } else {
            AlitaContactEntity.Contact contact = this.contact;
            if (contact != null) {
                name = contact.getUsername();
            }
        }
        Objects.requireNonNull(name);
        return name;
    }

    /**
     * True when either the conversation or the contact is marked as a chatroom; false when both
     * are null.
     */
    public final boolean isGroupChat() {
        AlitaConversationEntity.Conversation conversation2 = this.conversation;
        if (conversation2 != null && AlitaEntityUtilsKt.isChatroomConversation(conversation2)) {
            return true;
        }
        AlitaContactEntity.Contact contact2 = this.contact;
        if (contact2 == null || !AlitaEntityUtilsKt.isChatroomContact(contact2)) {
            return false;
        }
        return true;
    }
}
