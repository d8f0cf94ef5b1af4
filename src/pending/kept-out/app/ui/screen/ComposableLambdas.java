/*
 * Creates six Compose lambda instances when the class loads, each wrapping one emoji-related
 * lambda object under its own fixed key with tracking off. Callers read the shared static fields
 * directly.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(662536609, false, EmojiDeleteHint.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1887760381, false, EmojiPanelContent.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(606328842, false, CloudEmojiItemLambda.INSTANCE);
    /**
     * This one wraps the emojiNotLoadedItem field of ScalingItemContent, not an INSTANCE singleton
     * like the other fields.
     */
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1644527480, false, ScalingItemContent.emojiNotLoadedItem);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-703233377, false, EmojiPickerItemLambda.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-541500480, false, CloudEmojiIconLambda.INSTANCE);
}
