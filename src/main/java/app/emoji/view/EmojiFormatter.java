package app.emoji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;

import app.voice2.EmojiRegistry;

/**
 * Puts images over the smiley codes of a text for AppUtils.applyEmojiSpans, which calls format at
 * every '/' and '[' of it. The codes the tree knows are all bracketed ("[name]": the app's emoji
 * shortcodes in app.voice2.EmojiRegistry), so only a '[' start can match.
 */
public final class EmojiFormatter {
    public static volatile EmojiFormatter instance;

    /** The longest "[name]" token looked at, brackets included. */
    private static final int MAX_CODE_LENGTH = 42;

    public final Context context;

    public EmojiFormatter(Context context) {
        this.context = context;
    }

    /** True when a span was put over the code that starts at index. */
    public boolean format(int index, int textSize, SpannableString text) {
        if (context == null || index < 0 || index >= text.length() || text.charAt(index) != '[') {
            return false;
        }
        int close = -1;
        int limit = Math.min(text.length(), index + MAX_CODE_LENGTH);
        for (int i = index + 1; i < limit; i++) {
            char c = text.charAt(i);
            if (c == ']') {
                close = i;
                break;
            }
            if (c == '[') {
                return false;
            }
        }
        if (close == -1) {
            return false;
        }
        String code = text.subSequence(index, close + 1).toString();
        EmojiRegistry registry = EmojiRegistry.INSTANCE;
        registry.ensureLoaded(context);
        if (!registry.getShortcodes().containsKey(code)) {
            return false;
        }
        Bitmap bitmap = registry.loadBitmap(context, code);
        if (bitmap == null) {
            return false;
        }
        EmojiHelper.getInstance().setEmojiSpan(text, new BitmapDrawable(context.getResources(), bitmap), index, close + 1, textSize);
        return true;
    }
}
