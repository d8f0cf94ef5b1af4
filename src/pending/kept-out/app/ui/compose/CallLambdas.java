/*
 * Holds one shared composable lambda, callBanner, built once at class initialization from
 * IconButtonScopeLambda.INSTANCE and a fixed key.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CallLambdas {
    public static final ComposableLambda callBanner = ComposableLambdaKt.composableLambdaInstance(-1826858692, false, IconButtonScopeLambda.INSTANCE);
}
