/*
 * Holds one shared composable lambda, callOverlay, built once at class initialization from
 * ArrowTextLambda.INSTANCE and a fixed integer key.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class CallOverlayLambdas {
    public static final ComposableLambda callOverlay = ComposableLambdaKt.composableLambdaInstance(-330540437, false, ArrowTextLambda.INSTANCE);
}
