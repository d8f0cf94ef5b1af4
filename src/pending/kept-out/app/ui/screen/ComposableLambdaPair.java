/*
 * Creates two untracked Compose lambda instances when the class loads, wrapping the
 * PlaceholderIconContent and ContactScreenSpacerLambda singletons under fixed keys.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaPair {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-622416121, false, PlaceholderIconContent.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(497007482, false, ContactScreenSpacerLambda.INSTANCE);
}
