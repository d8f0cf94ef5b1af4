/*
 * Creates one Compose lambda instance when the class loads, wrapping the ConversationScreenLambda1
 * singleton under a fixed key with tracking off.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(2098591806, false, ConversationScreenLambda1.INSTANCE);
}
