/*
 * Pairs an int position with a custom emoji entity, both kept in final fields that are set once in
 * the constructor.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;

public final class EmojiEntry {
    public final int position;
    public final AlitaEmojiEntity.CustomEmoji emoji;

    public EmojiEntry(int position, AlitaEmojiEntity.CustomEmoji emoji) {
        this.position = position;
        this.emoji = emoji;
    }
}
