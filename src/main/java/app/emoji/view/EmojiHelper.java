package app.emoji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.span.VerticalImageSpan;
import app.util2.AndroidUtils;
import app.voice2.IosEmoji;
import com.tencent.wechat.alita.proto.entity.EmojiHelperEntity;

/**
 * The older screens' emoji table, built once from the colour emoji set that app.voice2.IosEmoji
 * reads: every emoji as an EmojiItem (one code point, or two when code_point2 is not 0), the
 * closed ranges of code points that start one, the emoji keyed by first and then second code
 * point (emojiTable; a single entry under 0 matches whatever follows), and the private-use code
 * points U+E001..U+E537 of older keyboards (privateUseEmojis). AppUtils.applyEmojiSpans finds the
 * emoji of a text with these and puts their images over them with setEmojiSpan.
 */
public final class EmojiHelper {
    private static volatile EmojiHelper instance;

    public final Context context;
    public final EmojiHelperEntity.EmojiConfig emojiConfig;
    public final SparseArray<SparseArray<EmojiHelperEntity.EmojiItem>> emojiTable = new SparseArray<>();
    public final SparseArray<EmojiHelperEntity.EmojiItem> privateUseEmojis = new SparseArray<>();
    /** Built from emojiConfig on first use, and again when emptied or marked dirty. */
    public LinkedList<EmojiHelperEntity.EmojiRange> ranges;
    public boolean rangesDirty;

    private EmojiHelper(Context context) {
        this.context = context;
        EmojiHelperEntity.EmojiConfig.Builder config = EmojiHelperEntity.EmojiConfig.newBuilder();
        List<Long> keys = new ArrayList<>();
        if (context != null) {
            // Reads IosEmoji's index once (its asset may be missing: the table is then empty).
            IosEmoji.INSTANCE.getEmojiBitmap(context, 0, 0);
            keys.addAll(IosEmoji.INSTANCE.getIndex().keySet());
        }
        Collections.sort(keys);
        int rangeMin = -1;
        int rangeMax = -1;
        for (Long key : keys) {
            int codePoint = (int) (key >>> 32);
            int codePoint2 = (int) key.longValue();
            EmojiHelperEntity.EmojiItem item = EmojiHelperEntity.EmojiItem.newBuilder()
                    .setCodePoint(codePoint).setCodePoint2(codePoint2).build();
            config.addItems(item);
            SparseArray<EmojiHelperEntity.EmojiItem> byNext = emojiTable.get(codePoint);
            if (byNext == null) {
                byNext = new SparseArray<>();
                emojiTable.put(codePoint, byNext);
            }
            byNext.put(codePoint2, item);
            if (codePoint >= 0xE001 && codePoint <= 0xE537 && codePoint2 == 0) {
                privateUseEmojis.put(codePoint, item);
            }
            // Keys are sorted by first code point, so a range grows while the next one follows on.
            if (rangeMin != -1 && codePoint <= rangeMax + 1) {
                rangeMax = Math.max(rangeMax, codePoint);
            } else {
                if (rangeMin != -1) {
                    config.addEmojiRanges(EmojiHelperEntity.EmojiRange.newBuilder().setMin(rangeMin).setMax(rangeMax).build());
                }
                rangeMin = codePoint;
                rangeMax = codePoint;
            }
        }
        if (rangeMin != -1) {
            config.addEmojiRanges(EmojiHelperEntity.EmojiRange.newBuilder().setMin(rangeMin).setMax(rangeMax).build());
        }
        this.emojiConfig = config.build();
    }

    public static EmojiHelper getInstance() {
        if (instance == null) {
            synchronized (EmojiHelper.class) {
                if (instance == null) {
                    instance = new EmojiHelper(AndroidUtils.baseContext);
                }
            }
        }
        return instance;
    }

    /**
     * The image of an emoji, or null when the set has none. AppUtils asks with inSpan true (an
     * image for a text span); the image is the same either way, setEmojiSpan sizes it.
     */
    public Drawable getDrawable(EmojiHelperEntity.EmojiItem item, boolean inSpan) {
        if (item == null || context == null) {
            return null;
        }
        Bitmap bitmap = IosEmoji.INSTANCE.getEmojiBitmap(context, item.getCodePoint(), item.getCodePoint2());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Puts the image over text[start, end), textSize pixels high with its own aspect ratio; without
     * an image the emoji stays as text.
     */
    public void setEmojiSpan(SpannableString text, Drawable drawable, int start, int end, int textSize) {
        if (drawable == null || start < 0 || end > text.length() || start >= end) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int spanWidth = width > 0 && height > 0 ? textSize * width / height : textSize;
        drawable.setBounds(0, 0, spanWidth, textSize);
        text.setSpan(new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
