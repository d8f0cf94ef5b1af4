/*
 * Wraps a Smiley so that two list items are equal when objectsEqual finds their smiley codes
 * equal.
 */
package emoji;

import app.util2.AndroidUtils;
import app.emoji.view.Smiley;

public final class EmojiWrapper {
    public final Smiley emoji;

    public EmojiWrapper(Smiley emoji) {
        super();
        this.emoji = emoji;
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof EmojiWrapper) {
            EmojiWrapper wrapper = (EmojiWrapper) other;
            // Both wrappers must hold a non-null emoji, because code is read from each side.
            if (AndroidUtils.objectsEqual(wrapper.emoji.code, this.emoji.code)) {
                return true;
            }
        }
        return false;
    }
}
