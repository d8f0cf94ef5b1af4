/*
 * Holds three shared composable lambdas. Each is built once at class initialization by wrapping a
 * singleton block with its own fixed key, and the false flag is passed unchanged to
 * composableLambdaInstance.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatLambdas {
    public static final ComposableLambda chatHeader = ComposableLambdaKt.composableLambdaInstance(325767181, false, OperationItemLambda.INSTANCE);
    public static final ComposableLambda chatInput = ComposableLambdaKt.composableLambdaInstance(1722005917, false, AccountDetailIconLambda.INSTANCE);
    public static final ComposableLambda chatBubble = ComposableLambdaKt.composableLambdaInstance(-1610154677, false, AccountDetailEmptyLambda.INSTANCE);
}
