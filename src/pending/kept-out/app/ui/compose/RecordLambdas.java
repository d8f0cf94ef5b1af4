/*
 * Holds three shared composable lambdas. Each is built once at class initialization by wrapping a
 * singleton block with its own fixed key and the false flag.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class RecordLambdas {
    public static final ComposableLambda recordButton = ComposableLambdaKt.composableLambdaInstance(-495461599, false, ChatActionIconLambda.INSTANCE);
    public static final ComposableLambda recordWave = ComposableLambdaKt.composableLambdaInstance(-828583222, false, IconButtonSingleton.INSTANCE);
    public static final ComposableLambda recordTimer = ComposableLambdaKt.composableLambdaInstance(178258652, false, ChatActionIconSingleton.INSTANCE);
}
