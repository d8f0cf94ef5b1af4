/*
 * Creates one untracked Compose lambda instance when the class loads, wrapping the ArrowTextLambda
 * singleton.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSingleAlt {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-330540437, false, ArrowTextLambda.INSTANCE);
}
