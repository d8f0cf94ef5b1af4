/*
 * Creates four Compose lambda instances once, when the class loads, each wrapping one crash-named
 * singleton lambda object under its own fixed key with tracking off. Callers read the static
 * fields directly, since there are no getters.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaQuad {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(22878468, false, CrashTitleItem.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-2058284848, false, CrashActivityPreviewLambda.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1562615663, false, CrashSizedContentLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1079220424, false, CrashActivityItemLambda.INSTANCE);
}
