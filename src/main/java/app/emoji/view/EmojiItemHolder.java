/*
 * Holds one emoji item together with two int values, an index and a position, in fields that
 * cannot be reassigned once constructed.
 */
package app.emoji.view;

import com.tencent.wechat.alita.proto.entity.EmojiHelperEntity;

public final class EmojiItemHolder {
    public final EmojiHelperEntity.EmojiItem emojiItem;
    public final int index;
    public final int position;

    public EmojiItemHolder(EmojiHelperEntity.EmojiItem emojiItem, int index, int position) {
        this.emojiItem = emojiItem;
        this.index = index;
        this.position = position;
    }
}
