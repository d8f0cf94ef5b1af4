/*
 * Creates one untracked Compose lambda instance when the class loads, wrapping the
 * IconButtonIconContent singleton.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSingle {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1826858692, false, IconButtonIconContent.INSTANCE);
}
