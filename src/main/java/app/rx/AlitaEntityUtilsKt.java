/*
 * Derives display strings and yes/no tests from contact, conversation and message protocol
 * entities. The name and initial lookups walk a fixed fallback order over the entity's fields,
 * take the first usable one and end in a fixed default. getContactIndexChar builds on
 * getContactInitial to pick a one-letter list section. The other helpers test a username suffix,
 * single flag bits, or a message type against a fixed set, one of them gated by an app setting. No
 * state is kept between calls.
 */
package app.rx;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

import java.util.NoSuchElementException;

import app.config.AppSettings;
import app.text.StringBuilders;
import app.util2.AndroidUtils;
import app.text.StringUtils;

public abstract class AlitaEntityUtilsKt {
    /**
     * The fallback order is remarkInitial (only when remark is non-empty), then pyinitial (only
     * when nickname is non-empty), then the first character of alias, then "#". Emptiness here
     * means length 0. So a remark of spaces still lets remarkInitial win, unlike the blank checks
     * in getContactShowName.
     */
    public static final String getContactInitial(AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(contact, "<this>");
        String remark = contact.getRemark();
        AndroidUtils.checkNotNullMessage(remark, "remark");
        if (remark.length() > 0) {
            String remarkInitial = contact.getRemarkInitial();
            AndroidUtils.checkNotNullMessage(remarkInitial, "remarkInitial");
            if (remarkInitial.length() > 0) {
                return contact.getRemarkInitial();
            }
        }
        String nickname = contact.getNickname();
        AndroidUtils.checkNotNullMessage(nickname, "nickname");
        if (nickname.length() > 0) {
            String pyinitial = contact.getPyinitial();
            AndroidUtils.checkNotNullMessage(pyinitial, "pyinitial");
            if (pyinitial.length() > 0) {
                return contact.getPyinitial();
            }
        }
        String alias = contact.getAlias();
        AndroidUtils.checkNotNullMessage(alias, "alias");
        if (alias.length() > 0) {
            String alias2 = contact.getAlias();
            AndroidUtils.checkNotNullMessage(alias2, "alias");
            if (alias2.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            // Only one character of alias is kept: alias "kid42" yields "k". remarkInitial and
            // pyinitial are returned whole.
            return String.valueOf(alias2.charAt(0));
        }
        return "#";
    }

    public static final char getContactIndexChar(AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(contact, "<this>");
        String s = getContactInitial(contact);
        AndroidUtils.requireNonNullNamed(s, "<this>");
        if (s.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        char charAt = s.charAt(0);
        // '[' and '{' are the characters just after 'Z' and 'z'. So ASCII A to Z is kept, a to z
        // is upper-cased and everything else maps to '#': initial "zh" gives 'Z', "7a" gives '#',
        // and a non-Latin first letter also gives '#'.
        if ('A' > charAt || charAt >= '[') {
            if ('a' <= charAt && charAt < '{') {
                charAt = Character.toUpperCase(charAt);
            } else {
                charAt = '#';
            }
        }
        return charAt;
    }

    public static final String getContactShowName(AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(contact, "<this>");
        String remark = contact.getRemark();
        String nickname = contact.getNickname();
        String defaultName = contact.getDefaultName();
        String username = contact.getUsername();
        // All four raw fields are logged before any choice is made, so the log shows every value
        // the fallback saw.
        StringBuilder sb = StringBuilders.create("getShowName: remark: ", remark, " nickname: ", nickname, " defaultname: ");
        sb.append(defaultName);
        sb.append(" conversationName: ");
        sb.append(username);
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.AlitaContactEntity", sb.toString(), null);
        String remark2 = contact.getRemark();
        AndroidUtils.checkNotNullMessage(remark2, "remark");
        // The order is remark, nickname, alias, defaultName, each taken only if not blank, so a
        // remark of spaces falls through: remark "  " with nickname "Tom" gives "Tom". When all
        // four are blank the result is "", not the blank value.
        if (!StringUtils.isBlank(remark2)) {
            String remark3 = contact.getRemark();
            AndroidUtils.checkNotNullMessage(remark3, "{\n            remark\n        }");
            return remark3;
        }
        String nickname2 = contact.getNickname();
        AndroidUtils.checkNotNullMessage(nickname2, "nickname");
        if (!StringUtils.isBlank(nickname2)) {
            String nickname3 = contact.getNickname();
            AndroidUtils.checkNotNullMessage(nickname3, "{\n            nickname\n        }");
            return nickname3;
        }
        String alias = contact.getAlias();
        AndroidUtils.checkNotNullMessage(alias, "alias");
        if (!StringUtils.isBlank(alias)) {
            String alias2 = contact.getAlias();
            AndroidUtils.checkNotNullMessage(alias2, "{\n            alias\n        }");
            return alias2;
        }
        String defaultName2 = contact.getDefaultName();
        AndroidUtils.checkNotNullMessage(defaultName2, "defaultName");
        if (!(!StringUtils.isBlank(defaultName2))) {
            return "";
        }
        String defaultName3 = contact.getDefaultName();
        AndroidUtils.checkNotNullMessage(defaultName3, "{\n            defaultName\n        }");
        return defaultName3;
    }

    /**
     * Uses the same blank-skipping fallback as getContactShowName but with no alias step: remark,
     * then nickname, then defaultname, else "".
     */
    public static final String getConversationShowName(AlitaConversationEntity.Conversation conversation) {
        AndroidUtils.requireNonNullNamed(conversation, "<this>");
        String remark = conversation.getRemark();
        AndroidUtils.checkNotNullMessage(remark, "remark");
        if (!StringUtils.isBlank(remark)) {
            String remark2 = conversation.getRemark();
            AndroidUtils.checkNotNullMessage(remark2, "{\n            remark\n        }");
            return remark2;
        }
        String nickname = conversation.getNickname();
        AndroidUtils.checkNotNullMessage(nickname, "nickname");
        if (!StringUtils.isBlank(nickname)) {
            String nickname2 = conversation.getNickname();
            AndroidUtils.checkNotNullMessage(nickname2, "{\n            nickname\n        }");
            return nickname2;
        }
        String defaultname = conversation.getDefaultname();
        AndroidUtils.checkNotNullMessage(defaultname, "defaultname");
        if (!(!StringUtils.isBlank(defaultname))) {
            return "";
        }
        String defaultname2 = conversation.getDefaultname();
        AndroidUtils.checkNotNullMessage(defaultname2, "{\n            defaultname\n        }");
        return defaultname2;
    }

    public static final boolean isContactFlagSet(AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(contact, "<this>");
        // True only when the flag ANDed with the enum's number is exactly 1; a masked result of 3,
        // for example, counts as false.
        return (contact.getFlag() & AlitaDefineEntity.ContactFlag.kContactFlagContact.getNumber()) == 1;
    }

    public static final boolean isChatroomContact(AlitaContactEntity.Contact contact) {
        AndroidUtils.requireNonNullNamed(contact, "<this>");
        String username = contact.getUsername();
        AndroidUtils.checkNotNullMessage(username, "username");
        // The suffix test is case-sensitive, so "abc@Chatroom" gives false.
        return username.endsWith("@chatroom");
    }

    public static final boolean isChatroomConversation(AlitaConversationEntity.Conversation conversation) {
        AndroidUtils.requireNonNullNamed(conversation, "<this>");
        String conversationName = conversation.getConversationName();
        AndroidUtils.checkNotNullMessage(conversationName, "conversationName");
        // Applies the same suffix rule to the conversation name instead of a username.
        return conversationName.endsWith("@chatroom");
    }

    public static final boolean isMessageFlag1Set(AlitaMessageEntity.Message message) {
        AndroidUtils.requireNonNullNamed(message, "<this>");
        // Tests bit 0 of the flag: flag 5 (binary 101) gives true, flag 4 gives false.
        return (message.getFlag() & 1) != 0;
    }

    public static final boolean isVisibleMessageType(AlitaMessageEntity.Message message) {
        AndroidUtils.requireNonNullNamed(message, "<this>");
        // Seven types always pass. Type 43 passes only while AppSettings.extraMessageTypeEnabled
        // is true; the setting is read on every call, so a change takes effect at once.
        return message.getMsgType() == 1 || message.getMsgType() == 34 || message.getMsgType() == 3 || message.getMsgType() == 47 || message.getMsgType() == 10000 || message.getMsgType() == 10002 || message.getMsgType() == 50 || (message.getMsgType() == 43 && AppSettings.extraMessageTypeEnabled);
    }

    public static final boolean isMessageFlag8Set(AlitaMessageEntity.Message message) {
        // Tests bit 3 (value 8): flag 12 gives true, flag 7 gives false. There is no named null
        // check here, so a null message fails at getFlag.
        return (message.getFlag() & 8) != 0;
    }
}
